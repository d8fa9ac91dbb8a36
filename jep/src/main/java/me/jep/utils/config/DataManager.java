/*
 * Keeps the plugin's data.yml in memory as one shared YAML configuration, reached through the
 * static getManager() singleton. setupFiles must run first, since getConfig returns null until
 * then. Callers edit the returned config and call saveConfig to write it, while reloadConfig drops
 * unsaved changes by reading the file again.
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

public class DataManager implements Listener
{
  
  /**
   * Created when the class loads. The public constructor makes separate instances that getManager
   * never returns.
   */
  private static DataManager manager = new DataManager();
  
  public File datafile;
  public YamlConfiguration data;
  
  private JEP plugin = JEP.getPlugin(JEP.class);
  
  public DataManager(JEP plugin)
  {
    
  }
  
  private DataManager()
  {
    
  }
  
  public static DataManager getManager()
  {
    return manager;
  }
  
  public void setupFiles()
  {
    
    datafile = new File(plugin.getDataFolder(), "data.yml");
    
    if (!datafile.exists())
    {
      
      datafile.getParentFile().mkdirs();
      // Copies the data.yml bundled with the plugin into the data folder.
      plugin.saveResource("data.yml", false);
    }
    data = new YamlConfiguration();
    try
    {
      // On a read or YAML error the stack trace is printed and data keeps the fresh configuration.
      data.load(datafile);
    }
    catch (IOException | InvalidConfigurationException e)
    {
      e.printStackTrace();
    }
    
  }
  
  public FileConfiguration getConfig()
  {
    return data;
  }
  
  public void saveConfig()
  {
    try
    {
      data.save(datafile);
      Bukkit.getServer().getConsoleSender()
          .sendMessage("Configuration files saved!");
    }
    catch (IOException e)
    {
      Bukkit.getServer().getConsoleSender()
          .sendMessage("Configuration files could not be saved!");
    }
  }
  
  public void reloadConfig()
  {
    data = YamlConfiguration.loadConfiguration(datafile);
  }
  
}
