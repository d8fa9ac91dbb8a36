/*
 * When enabled, shows a particle burst at a joining player, visible to that player only, with type
 * and count taken from the config.
 */
package me.jep.events;

import me.tortetec.JEP;

import org.bukkit.Particle;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

//- Spawns a particle effect at a player who joins -//
public class SpecialFX implements Listener
{
	@EventHandler
	public void onJoinFX(PlayerJoinEvent e)
	{
		FileConfiguration config = JEP.getPlugin().getConfig();
		Player p = e.getPlayer();

		// valueOf throws on a name that is not a Particle constant.
		if(config.getBoolean("Special-FX.Enabled"))
			p.spawnParticle(Particle.valueOf(config.getString("Special-FX.Effect")), p.getLocation(), config.getInt("Special-FX.Amount"));
	}
}
