package me.jep.events;

import me.tortetec.JEP;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

//- Commands when a player joins or leaves -//
public class JoinCommands implements Listener
{
	//- Create private variable -//
	private JEP plugin;

	//- Assigns a value to the private variable -//
	public JoinCommands(JEP plugin)
	{
		this.plugin = plugin;
	}

	//- Runs code when a player joins the server for the first time -//
	@EventHandler
	public void onFirstPlayerJoin(PlayerJoinEvent event)
	{
		FileConfiguration config = plugin.getConfig();

		// The "%username%" placeholder in each command is replaced with the joining player's name,
		// and the hasPlayedBefore check is repeated inside each loop, so an empty list runs
		// nothing.
		for(String s : config.getStringList("FirstPlayerCommands"))
		{
			// performCommand runs the command as the player, so it only succeeds where that player
			// has permission for it.
			if(!event.getPlayer().hasPlayedBefore())
			event.getPlayer().performCommand(s.replace("%username%", event.getPlayer().getName()));
		}

		// Console commands run with full console rights, whatever the player's permissions are.
		for(String s : config.getStringList("FirstConsoleCommands"))
		{
			if(!event.getPlayer().hasPlayedBefore())
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), s.replace("%username%", event.getPlayer().getName()));
		}
    }

    //- Runs code when players join -//
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event)
	{
		FileConfiguration config = plugin.getConfig();

		// These lists run on every join, including the first, so a first join also runs everything
		// in the First lists.
		for(String s : config.getStringList("AlwaysPlayerCommands"))
		event.getPlayer().performCommand(s.replace("%username%", event.getPlayer().getName()));

		// Each entry is dispatched once, in list order, after all the player commands.
		for(String s : config.getStringList("AlwaysConsoleCommands"))
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), s.replace("%username%", event.getPlayer().getName()));

    }

    //- Runs code when a player who had not played before leaves the server -//
	@EventHandler
	public void onFirstPlayerLeave(PlayerQuitEvent event)
	{
		FileConfiguration config = plugin.getConfig();

		// hasPlayedBefore is checked at quit time, so these lists fire only when the player leaves
		// during that first session.
		for(String s : config.getStringList("LeaveFirstPlayerCommands"))
		{
			if(!event.getPlayer().hasPlayedBefore())
			event.getPlayer().performCommand(s.replace("%username%", event.getPlayer().getName()));
		}

		for(String s : config.getStringList("LeaveFirstConsoleCommands"))
		{
			if(!event.getPlayer().hasPlayedBefore())
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), s.replace("%username%", event.getPlayer().getName()));
		}
    }

    //- Runs code when players leave -//
	@EventHandler
	public void onAlwaysPlayerLeave(PlayerQuitEvent event)
	{
		FileConfiguration config = plugin.getConfig();

		// By quit time the player is still online, so performCommand can still run as them here.
		for(String s : config.getStringList("LeaveAlwaysPlayerCommands"))
		event.getPlayer().performCommand(s.replace("%username%", event.getPlayer().getName()));

		for(String s : config.getStringList("LeaveAlwaysConsoleCommands"))
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), s.replace("%username%", event.getPlayer().getName()));

    }
}
