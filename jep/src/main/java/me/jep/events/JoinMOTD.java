/*
 * Sends each configured MOTD line to a joining player when the config flag is on, filling
 * placeholders and colour codes first.
 */
package me.jep.events;

import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;
import me.tortetec.JEP;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinMOTD implements Listener {

	private JEP plugin;
	public JoinMOTD(JEP plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onJoinMotd(PlayerJoinEvent e) {
		FileConfiguration config = plugin.getConfig();
		// A missing key reads as false, so the MOTD stays off unless it is set.
		if (config.getBoolean("Join-Game-MOTD.Enabled")) {
			
			Player p = e.getPlayer();
			
			// A missing or empty list sends nothing.
			List<String> Lines = config.getStringList("Join-Game-MOTD.Messages");
			for(String message : Lines) {
				message = PlaceholderAPI.setPlaceholders(p, message);
				// %player% is replaced after colour translation, so an '&' in a player name is
				// never turned into a colour code.
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', message).replace("%player%", p.getName()));
				}
		
			} else {
				return;
			}
			
	}
	
}
