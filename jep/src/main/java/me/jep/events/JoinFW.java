/*
 * On each join, if enabled in the config, spawns a firework entity at the player's location and
 * sets its flight power from the config.
 */
package me.jep.events;

import me.tortetec.JEP;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.meta.FireworkMeta;

//- Launches a firework at a player who joins -//
public class JoinFW implements Listener
{
	@EventHandler
	public void onJoinFirework(PlayerJoinEvent e)
	{
		FileConfiguration config = JEP.getPlugin().getConfig();
		Player p = e.getPlayer();

		if(!config.getBoolean("Join-Firework.Enabled"))
			return;

		Firework fw = (Firework) p.getWorld().spawnEntity(p.getLocation(), EntityType.FIREWORK);
		FireworkMeta meta = fw.getFireworkMeta();
		meta.setPower(config.getInt("Join-Firework.Power"));
		// Writing the meta back is what applies the power; changing the meta object alone does not
		// change the firework.
		fw.setFireworkMeta(meta);
	}
}
