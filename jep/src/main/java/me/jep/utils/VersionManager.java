/*
 * Keeps one shared instance that loads server_version.yml from the plugin's data folder into a
 * YAML configuration, copying the bundled resource there first if the file is absent. setupFiles
 * must run before getConfig, saveConfig or reloadConfig, since they use the file and configuration
 * it sets.
 */
package me.jep.utils;

import java.io.File;
import java.io.IOException;

import me.tortetec.JEP;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Listener;

public class VersionManager implements Listener {

	public VersionManager(JEP plugin) {			
		
	}
	
	private VersionManager() {}
	
	private JEP plugin = JEP.getPlugin(JEP.class);
	
	public File versionfile;
	public YamlConfiguration version;	
	
	/**
	 * Created eagerly when the class loads, using the private constructor.
	 */
	private static VersionManager manager = new VersionManager();

	public static VersionManager getManager() 
	{
		return manager;
	}
	
	public void setupFiles() 
	{			
		versionfile = new File(plugin.getDataFolder(), "server_version.yml");
		if (!versionfile.exists()) 
		{
		    versionfile.getParentFile().mkdirs();
		    // With false, an existing file is not overwritten.
		    plugin.saveResource("server_version.yml", false);
		}
		version = new YamlConfiguration();
		try 
		{
		    version.load(versionfile);
		} 
		catch (IOException | InvalidConfigurationException e) 
		{			
		    // On a load failure, version stays an empty configuration, not null.
		    e.printStackTrace();
		}
	}
	
	public FileConfiguration getConfig() 
	{
		return version;
	}

	public void saveConfig() 
	{
		try 
		{
		    version.save(versionfile);
		    Bukkit.getServer().getConsoleSender().sendMessage("Configuration files saved!");
		} 
		catch (IOException e) 
		{
			Bukkit.getServer().getConsoleSender().sendMessage("Configuration files could not be saved!");
		}
	}

	public void reloadConfig() 
	{
		// This replaces the object, so references taken earlier from getConfig keep the old data.
		version = YamlConfiguration.loadConfiguration(versionfile);
	}
}
