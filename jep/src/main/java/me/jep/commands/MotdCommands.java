/*
 * Replays the join message lines on request. Console senders get false, so Bukkit prints the
 * command's usage.
 */
package me.jep.commands;

import me.jep.utils.ConfigString;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

/**
 * Handles /motd: shows the Join-Game-MOTD lines to the player, formatted as on join.
 */
public class MotdCommands implements CommandExecutor, Listener 
{
  public boolean onCommand(CommandSender sender, Command command, String alias, String[] args) 
  {
	  if (!(sender instanceof Player)) 
	  {
	      return false;
	  }
	  Player p = (Player) sender;
	  for (String message : ConfigString.getStringList("Join-Game-MOTD.Messages")) 
	  {
		  // Colours are translated before placeholders are filled, so the username is inserted
		  // raw, while the display name has its own ampersands turned into section signs. For
		  // example, '&7Hello &b%player%' becomes '§7Hello §bBob'.
		  p.sendMessage(ChatColor.translateAlternateColorCodes('&', message).replace("%username%", p.getName()).replace("%player%", p.getDisplayName().replace("&", "§")));
	  }
	  return true;
  }
}
