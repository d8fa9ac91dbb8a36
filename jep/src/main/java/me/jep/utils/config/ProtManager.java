/*
 * Keeps one shared in-memory copy of protections.yml from the plugin data folder. setupFiles
 * copies the bundled default if the file is absent and loads it; after that, getConfig, saveConfig
 * and reloadConfig work on that copy. getList instead rereads the file from disk each time it is
 * called.
 */
package me.jep.utils.config;

import java.io.File;
import java.io.IOException;
import java.util.List;

import me.tortetec.JEP;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Listener;

public class ProtManager implements Listener{
	private ProtManager() {
		}
	public ProtManager (JEP jep) {
		}
	private JEP plugin = JEP.getPlugin(JEP.class);
	public File protfile;
	public YamlConfiguration prot;
	/**
	 * The single instance is built when the class loads, which is also when plugin is looked up.
	 */
	private static ProtManager manager = new ProtManager();
	//////SINGLETON
	public static ProtManager getManager() {
		return manager;
	}
	///////INITIALIZE DATA FILE//////		
	public void setupFiles() {
		protfile = new File(plugin.getDataFolder(), "protections.yml");
		
		if(!protfile.exists()) {
			protfile.getParentFile().mkdirs();
			plugin.saveResource("protections.yml", false);
			
		}
		// If loading fails, the error is only printed and prot stays an empty configuration rather
		// than null.
		prot = new YamlConfiguration();
		try {
			prot.load(protfile);
		}catch(IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
	}
	/////////MAIN DATA CONFIG FILE//////////
	public FileConfiguration getConfig() {
		return prot;
	}
	//////SAVE DATA CONFIG/////
	public void saveConfig() {
		// setupFiles must run first, because protfile and prot are null until then.
		try {
			prot.save(protfile);
			Bukkit.getServer().getConsoleSender().sendMessage("Protection files saved!");
		}catch(IOException e) {
			Bukkit.getServer().getConsoleSender().sendMessage("Protection files could not be saved!");
		}
	}
	//////RELOAD DATA CONFIG/////
	public void reloadConfig() {
		// This replaces prot with a new object, so references taken earlier from getConfig keep
		// the old data.
		prot = YamlConfiguration.loadConfiguration(protfile);
	}
	public List<String> getList() {
		File file = new File(plugin.getDataFolder(), "protections.yml");
		YamlConfiguration c = YamlConfiguration.loadConfiguration(file);
		// This reads the disk rather than prot, so unsaved edits are not seen, and a missing key
		// gives an empty list.
		return c.getStringList("Blocked-Commands");
	}
}
