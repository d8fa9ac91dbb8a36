/*
 * Loads motd.yml from the plugin's data folder into a YAML configuration held by one shared
 * instance, copying the bundled default on first run, and offers get, save and reload of it.
 * setupFiles must run first, because the other methods use the file and configuration it sets.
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

public class MotdManager implements Listener {

    private MotdManager(){};
    /**
     * The argument is ignored; the plugin comes from the field initializer.
     */
    public MotdManager(JEP main){
    }

    private JEP plugin = JEP.getPlugin(JEP.class);

    // Files
    public File motdfile;
    public YamlConfiguration motd;

    /**
     * Built when the class loads, separate from instances made through the public constructor.
     */
    private static MotdManager manager = new MotdManager();

    public static MotdManager getManager(){

        return manager;
    }


    public void setupFiles() {
        // Config File
        motdfile = new File(plugin.getDataFolder(), "motd.yml");
        if (!motdfile.exists())
        {
            // Creates the data folder so saveResource can write; false keeps any existing file.
            motdfile.getParentFile().mkdirs();
            plugin.saveResource("motd.yml", false);
        }
        motd = new YamlConfiguration();
        try
        {
            motd.load(motdfile);
        }
        catch (IOException | InvalidConfigurationException e)
        {
            // On a failed load, motd stays an empty configuration rather than null.
            e.printStackTrace();
        }
    }
    public FileConfiguration getConfig()
    {
        return motd;
    }
    public void saveConfig()
    {
        try
        {
            motd.save(motdfile);
            Bukkit.getServer().getConsoleSender().sendMessage("Configuration files saved!");
        }
        catch (IOException e)
        {
            Bukkit.getServer().getConsoleSender().sendMessage("Configuration files could not be saved!");
        }
    }
    public void reloadConfig() {
        // Replaces the object, so callers still holding an earlier getConfig result see stale
        // values.
        motd = YamlConfiguration.loadConfiguration(motdfile);
    }
}
