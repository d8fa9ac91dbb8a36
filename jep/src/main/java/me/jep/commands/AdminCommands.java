/*
 * Answers the plugin's admin command. With no argument or an unknown one it prints the command
 * list, and the reload, help and version subcommands reload both config files, print the list, or
 * print the version line. Only players get a reply: console senders and other command names get
 * false back, which makes Bukkit print the command's usage text instead.
 */
package me.jep.commands;

import java.util.ArrayList;
import java.util.List;

import me.tortetec.JEP;
import me.jep.utils.VersionManager;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class AdminCommands implements CommandExecutor, Listener 
{
	public AdminCommands(JEP plugin) 
	{
		
	}
	
	List<String> display = new ArrayList<String>();
	
  /**
   * The subcommand is matched on args[0] only; anything after it is ignored.
   */
  public boolean onCommand(CommandSender sender, Command command, String alias, String[] args) 
  {
	  if (!(sender instanceof Player)) 
	  {
	      return false;
	  }
	  // Bukkit passes the registered name through getName even when the player typed an alias, so
	  // both names are checked here and alias is never looked at.
	  if  (!(command.getName().equalsIgnoreCase("joineventsplus") || command.getName().equalsIgnoreCase("spawnhelp"))) 
	  {
		  return false;
	  }
	  if (args == null || args.length == 0) 
	  {
		  sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7<>======== &8[&fJoinEventsPlus&8] &7========<>"));
		  sender.sendMessage(" ");
		  sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8> &f/jep reload  &7- Reload the config."));
		  sender.sendMessage(" ");
		  sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8> &f/jepplay list  &7- Particle test list."));  
		  sender.sendMessage(" ");
		  sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8> &f/setspawn  &7- Sets the world spawn."));  
		  sender.sendMessage(" ");
		  sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7<>===============================<>"));
		  return true;
	  }
	  // Lower-casing makes the subcommands case-insensitive, so RELOAD and Reload both reload.
	  switch(args[0].toLowerCase()) 
	  {
	  case "reload":
	      // Both the main config and the one held by VersionManager are reread from disk, so edits
	      // saved before this command take effect without a restart.
	      JEP.plugin.reloadConfig();
	      VersionManager.getManager().reloadConfig();
	      sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&fJoinEventsPlus&8] &7> &eConfig files reloaded!"));
	      return true;
	  // The help list names the spawn command as /jep setspawn, unlike the other two lists. The
	  // tests match each text exactly, so any wording change here must be kept in step with them.
	  case "help":
	      sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7<>======== &8[&fJoinEventsPlus&8] &7========<>"));
	      sender.sendMessage(" ");
	      sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8> &f/jep reload  &7- Reload the config."));
	      sender.sendMessage(" ");
		  sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8> &f/jepplay list  &7- Particle test list."));  
	      sender.sendMessage(" ");
	      sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8> &f/jep setspawn  &7- Sets the world spawn."));  
	      sender.sendMessage(" ");
	      sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7<>===============================<>"));
	      return true;
	  case "version":
	      sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&fJoinEventsPlus&8] &7> &eVersion 2.8.5"));
	      return true;
	  default:
	      sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7<>======== &8[&fJoinEventsPlus&8] &7========<>"));
	      sender.sendMessage(" ");
	      sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8> &f/jep reload  &7- Reload the config."));
	      sender.sendMessage(" ");
		  sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8> &f/jepplay list  &7- Particle test list."));  
	      sender.sendMessage(" ");
	      sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8> &f/setspawn  &7- Sets the world spawn."));  
	      sender.sendMessage(" ");
	      sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7<>===============================<>"));
	      return true;
	  }
	  
  }
}
