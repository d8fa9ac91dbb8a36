/*
 * Records one shared spawn point and moves players to it. The setspawn command writes the sender's
 * world name, coordinates, yaw and pitch under the "setspawn" section of the DataManager
 * singleton's data file, and delspawn wipes that file. The join and respawn listeners check for
 * that section and, in scheduled tasks, rebuild a Location from it and teleport the player. Flags
 * in the main plugin config decide who is moved, and both commands need the jep.admin permission.
 */
package me.jep.utils;

import java.io.File;

import me.jep.utils.config.DataManager;
import me.tortetec.JEP;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class SetSpawn implements Listener, CommandExecutor{
	
	
	public File spawnfile;
	public FileConfiguration spawn;
	
	public File datafile;
	public FileConfiguration data;
	
	private JEP plugin;
	
	public SetSpawn(JEP plugin)
	{
		
		this.plugin = plugin;
		
	}
	

	
	/**
	 * Handles both setspawn and delspawn. Any other command name falls through to false, which
	 * makes the server print the command's usage.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String alias, String[] args) {
		
		// Only a player has a location to store; anyone else gets the usage text.
		if (!(sender instanceof Player)) {
			return false;
		}
		Player p = (Player)sender;
		
		DataManager data = DataManager.getManager();
		
		if (cmd.getName().equalsIgnoreCase("setspawn")) {
			if(!p.hasPermission("jep.admin"))
			{
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&fJoinEventsPlus&8] &7> &cYou do not have permission to do this!"));
				return true;
			}
			// The world is stored by name, so the lookup on read only finds it while a world of
			// that name is loaded.
			data.getConfig().set("setspawn.world", p.getLocation().getWorld().getName());
			data.getConfig().set("setspawn.x", p.getLocation().getX());
			data.getConfig().set("setspawn.y", p.getLocation().getY());
			data.getConfig().set("setspawn.z", p.getLocation().getZ());
			// Yaw and pitch are floats. They are read back through getDouble and cast to float.
			data.getConfig().set("setspawn.yaw", p.getLocation().getYaw());
			data.getConfig().set("setspawn.pitch", p.getLocation().getPitch());
			// Written to disk at once so the spawn survives a restart. saveConfig also logs the
			// outcome to the console.
			data.saveConfig();
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Spawn-Set-Note")));
			return true;
		}
		
		if(cmd.getName().equalsIgnoreCase("delspawn"))
		{
			if(!p.hasPermission("jep.admin"))
			{
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&fJoinEventsPlus&8] &7> &cYou do not have permission to do this!"));
				return true;
			}
			// Removing the data file and reloading leaves an empty data config
			File datafile = new File(plugin.getDataFolder(),"data.yml");
		    datafile.delete();
		    data.reloadConfig();
			// This save writes the emptied configuration back, so data.yml exists again without a
			// setspawn section.
			data.saveConfig();
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cSetspawn has been removed!"));
			return true;
			
		}
		
		return false;
		
	}
	
	/**
	 * Here S means a stored setspawn section. A first-time player is teleported whenever S exists,
	 * whatever First-Join-Only says. A returning player is teleported only when S exists,
	 * Join-At-Spawn is true and First-Join-Only is false. Without S nobody is moved.
	 */
	@EventHandler
	public void onJoinSetspawn(PlayerJoinEvent e)
	{
		
		Player p = e.getPlayer();
		
		DataManager data = DataManager.getManager();
		
		
		
		if(!p.hasPlayedBefore())
		{
			
			if(plugin.getConfig().getBoolean("First-Join-Only"))
			{
			
			if((data.getConfig().getConfigurationSection("setspawn") != null)) {
				
				// The teleport runs 16 ticks later (0.8 seconds at the standard 20 ticks per
				// second). The coordinates are read when the task runs, not at join time.
				new BukkitRunnable()
				{
					
					@Override
					public  void run()
					{
						
						
						// getWorld gives null when no loaded world has the stored name, and the
						// Location then has no world.
						World w = Bukkit.getServer().getWorld(data.getConfig().getString("setspawn.world"));
						double x = data.getConfig().getDouble("setspawn.x");
						double y = data.getConfig().getDouble("setspawn.y");
						double z = data.getConfig().getDouble("setspawn.z");
						float yaw = (float) data.getConfig().getDouble("setspawn.yaw");
						float pitch = (float) data.getConfig().getDouble("setspawn.pitch");
						
						Location loc = new Location(w, x, y, z, yaw, pitch);
						
						p.teleport(loc);
						
						
					}
					
				}.runTaskLater(plugin, 16);
				
			}
			
			else if(data.getConfig().getConfigurationSection("setspawn") != null)
			{
						
				new BukkitRunnable()
				{
					
					@Override
					public  void run()
					{
								
						World w = Bukkit.getServer().getWorld(data.getConfig().getString("setspawn.world"));
						double x = data.getConfig().getDouble("setspawn.x");
						double y = data.getConfig().getDouble("setspawn.y");
						double z = data.getConfig().getDouble("setspawn.z");
						float yaw = (float) data.getConfig().getDouble("setspawn.yaw");
						float pitch = (float) data.getConfig().getDouble("setspawn.pitch");
						
						Location loc = new Location(w, x, y, z, yaw, pitch);
						
						p.teleport(loc);
						
						
					}
					
				}.runTaskLater(plugin, 16);
							
						}
			
					}
			else {
				
				// With First-Join-Only off, new players still go to the stored spawn.
				if((data.getConfig().getConfigurationSection("setspawn") != null)) {
					
					new BukkitRunnable()
					{
						
						@Override
						public  void run()
						{
							
							
							World w = Bukkit.getServer().getWorld(data.getConfig().getString("setspawn.world"));
							double x = data.getConfig().getDouble("setspawn.x");
							double y = data.getConfig().getDouble("setspawn.y");
							double z = data.getConfig().getDouble("setspawn.z");
							float yaw = (float) data.getConfig().getDouble("setspawn.yaw");
							float pitch = (float) data.getConfig().getDouble("setspawn.pitch");
							
							Location loc = new Location(w, x, y, z, yaw, pitch);
							
							p.teleport(loc);
							
							
						}
						
					}.runTaskLater(plugin, 16);
					
				}
				
				
			}
		
			
		
		}
	 else {
		 	
		 // Returning players need all three conditions. With First-Join-Only on, they are never
		 // moved here.
		 if((data.getConfig().getConfigurationSection("setspawn") != null) && plugin.getConfig().getBoolean("Join-At-Spawn") && !plugin.getConfig().getBoolean("First-Join-Only")) {
			 
				new BukkitRunnable()
				{
					
					@Override
					public  void run()
					{
						
						
						World w = Bukkit.getServer().getWorld(data.getConfig().getString("setspawn.world"));
						double x = data.getConfig().getDouble("setspawn.x");
						double y = data.getConfig().getDouble("setspawn.y");
						double z = data.getConfig().getDouble("setspawn.z");
						float yaw = (float) data.getConfig().getDouble("setspawn.yaw");
						float pitch = (float) data.getConfig().getDouble("setspawn.pitch");
						
						Location loc = new Location(w, x, y, z, yaw, pitch);
						
						p.teleport(loc);
						
						
					}
					
				}.runTaskLater(plugin, 16);
		 }
			
	 }
		
		
	}
	
	/**
	 * Only when Death-Respawn is on, and one tick after the respawn: with Skip-Bed-Spawn off, the
	 * player goes to their bed spawn if they have one, otherwise to the stored spawn. With it on,
	 * they go straight to the stored spawn. For example, Skip-Bed-Spawn false, no bed, and a
	 * stored spawn at 10, 64, 10 ends at that point.
	 */
	@EventHandler
	public void onSpawnDeath(PlayerRespawnEvent e)
	{
		Player p = e.getPlayer();
		
		DataManager data = DataManager.getManager();
		
	    if(plugin.getConfig().getBoolean("Death-Respawn"))
	    {
		
		// The one-tick delay makes the teleport run after the server has placed the respawned
		// player, rather than inside the event.
		new BukkitRunnable()
		{
			
			@Override
			public  void run()
			{
				// Flags are read when the task runs, through JEP.getPlugin() rather than the
				// plugin field.
				FileConfiguration config = JEP.getPlugin().getConfig();
				if(!config.getBoolean("Skip-Bed-Spawn")) {
					if(p.getBedSpawnLocation() != null)
					{
						p.teleport(p.getBedSpawnLocation());
					}
					else if(data.getConfig().getConfigurationSection("setspawn") != null) {
						
						// With no spawn stored, the player stays where the server respawned them.
						World w = Bukkit.getServer().getWorld(data.getConfig().getString("setspawn.world"));
						double x = data.getConfig().getDouble("setspawn.x");
						double y = data.getConfig().getDouble("setspawn.y");
						double z = data.getConfig().getDouble("setspawn.z");
						float yaw = (float) data.getConfig().getDouble("setspawn.yaw");
						float pitch = (float) data.getConfig().getDouble("setspawn.pitch");
						
						Location loc = new Location(w, x, y, z, yaw, pitch);
						
						p.teleport(loc);
						
					}
				}
				else if(data.getConfig().getConfigurationSection("setspawn") != null) {
					
					World w = Bukkit.getServer().getWorld(data.getConfig().getString("setspawn.world"));
					double x = data.getConfig().getDouble("setspawn.x");
					double y = data.getConfig().getDouble("setspawn.y");
					double z = data.getConfig().getDouble("setspawn.z");
					float yaw = (float) data.getConfig().getDouble("setspawn.yaw");
					float pitch = (float) data.getConfig().getDouble("setspawn.pitch");
					
					Location loc = new Location(w, x, y, z, yaw, pitch);
					
					p.teleport(loc);
					
				}
				
				
			}
			
		}.runTaskLater(plugin, 1);
		
	  }	
	}
	
}
