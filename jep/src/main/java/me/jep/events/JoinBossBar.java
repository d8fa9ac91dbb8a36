package me.jep.events;

import me.tortetec.JEP;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

//- Shows a boss bar for some seconds when a player joins -//
public class JoinBossBar implements Listener
{
	//- Create private variable -//
	private JEP plugin;

	//- Assigns a value to the private variable -//
	public JoinBossBar(JEP plugin)
	{
		this.plugin = plugin;
	}

	//- Code to run when a player joins -//
	@EventHandler
	public void onJoinBossBar(PlayerJoinEvent e)
	{
		FileConfiguration config = plugin.getConfig();
		Player p = e.getPlayer();

		// The config is fetched on every join, so a reload takes effect from the next join.
		if(!config.getBoolean("Join-BossBar.Enabled"))
			return;

		// BarColor.valueOf and BarStyle.valueOf need exact, case-sensitive enum names; any other
		// value, or a missing key, throws and no bar is shown.
		BossBar bar = Bukkit.createBossBar(ChatColor.translateAlternateColorCodes('&', config.getString("Join-BossBar.Message")), BarColor.valueOf(config.getString("Join-BossBar.Color")), BarStyle.valueOf(config.getString("Join-BossBar.Style")));
		// Each join creates a separate bar that only this player sees.
		bar.addPlayer(p);
		// Duration is in seconds, 20 ticks each.
		Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, () -> bar.removePlayer(p), 20L * config.getInt("Join-BossBar.Duration"));
	}
}
