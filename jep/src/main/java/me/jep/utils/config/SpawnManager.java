/*
 * Holds one shared copy of config_spawn.yml from the plugin data folder. setupFiles must run first
 * to create the file from the bundled default and load it. After that, getConfig hands out the
 * loaded tree and saveConfig writes it back.
 */
package me.jep.utils.config;

import java.io.File;
import java.io.IOException;

import me.tortetec.JEP;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Listener;

public class SpawnManager implements Listener{
	private SpawnManager() {
		}
	public SpawnManager (JEP jep) {
		}
	private JEP plugin = JEP.getPlugin(JEP.class);
	public File spawnfile;
	public YamlConfiguration spawn;
	/**
	 * The only instance is created at class load and reached through getManager.
	 */
	private static SpawnManager manager = new SpawnManager();
	//////SINGLETON
	public static SpawnManager getManager() {
		return manager;
	}
	///////INITIALIZE DATA FILE//////		
	public void setupFiles() {
		spawnfile = new File(plugin.getDataFolder(), "config_spawn.yml");
		
		if(!spawnfile.exists()) {
			spawnfile.getParentFile().mkdirs();
			// With false, saveResource does not overwrite; this branch only runs when the file is
			// missing.
			plugin.saveResource("config_spawn.yml", false);
			
		}
		// A failed load is just printed, leaving spawn empty but not null.
		spawn = new YamlConfiguration();
		try {
			spawn.load(spawnfile);
		}catch(IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
	}
	/////////MAIN DATA CONFIG FILE//////////
	public FileConfiguration getConfig() {
		return spawn;
	}
	//////SAVE DATA CONFIG/////
	public void saveConfig() {
		try {
			spawn.save(spawnfile);
			Bukkit.getServer().getConsoleSender().sendMessage("Configuration files saved!");
		}catch(IOException e) {
			Bukkit.getServer().getConsoleSender().sendMessage("Configuration files could not be saved!");
		}
	}
	//////RELOAD DATA CONFIG/////
	public void reloadConfig() {
		// Callers holding the earlier object from getConfig will not see the reloaded values.
		spawn = YamlConfiguration.loadConfiguration(spawnfile);
	}
}
