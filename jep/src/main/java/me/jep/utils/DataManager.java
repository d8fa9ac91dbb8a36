/*
 * Loads and saves the plugin's data.yml as a YamlConfiguration that is shared through the single
 * static instance returned by getManager. setupFiles must run before the other methods, because it
 * sets both the file and the loaded data they use.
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

public class DataManager implements Listener {

    /**
     * Resolved when each instance is created, including the static instance built as the class
     * loads.
     */
    private JEP plugin = JEP.getPlugin(JEP.class);

    public File datafile;
    public YamlConfiguration data;

    private static DataManager manager = new DataManager();

    public DataManager(JEP jep) {
    }

    private DataManager() {
    }

    public static DataManager getManager() {
        return manager;
    }

    public void setupFiles() {
        datafile = new File(this.plugin.getDataFolder(), "data.yml");
        if (!this.datafile.exists()) {
            this.datafile.getParentFile().mkdirs();
            // On first run the bundled data.yml is copied out. Passing false keeps an existing
            // file from being overwritten.
            this.plugin.saveResource("data.yml", false);
        }
        this.data = new YamlConfiguration();
        try {
            this.data.load(this.datafile);
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
    }

    public FileConfiguration getConfig() {
        return this.data;
    }

    public void saveConfig() {
        try {
            this.data.save(this.datafile);
            Bukkit.getServer().getConsoleSender().sendMessage("Configuration files saved!");
        } catch (IOException e) {
            Bukkit.getServer().getConsoleSender().sendMessage("Configuration files could not be saved!");
        }
    }

    public void reloadConfig() {
        this.data = YamlConfiguration.loadConfiguration(this.datafile);
    }
}
