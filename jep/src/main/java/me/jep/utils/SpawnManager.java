/*
 * Mirrors the data-file manager for config_spawn.yml. One static instance from getManager holds
 * the file and its parsed YamlConfiguration, which setupFiles fills in, so setupFiles must run
 * before getConfig, saveConfig or reloadConfig.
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

public class SpawnManager implements Listener {

    private JEP plugin = JEP.getPlugin(JEP.class);

    public File spawnfile;
    public YamlConfiguration spawn;

    private static SpawnManager manager = new SpawnManager();

    public SpawnManager(JEP jep) {
    }

    private SpawnManager() {
    }

    public static SpawnManager getManager() {
        return manager;
    }

    public void setupFiles() {
        spawnfile = new File(this.plugin.getDataFolder(), "config_spawn.yml");
        if (!this.spawnfile.exists()) {
            this.spawnfile.getParentFile().mkdirs();
            this.plugin.saveResource("config_spawn.yml", false);
        }
        this.spawn = new YamlConfiguration();
        try {
            // A read or parse failure is only printed. spawn is then left as an empty
            // configuration rather than null, so later gets return defaults.
            this.spawn.load(this.spawnfile);
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
    }

    public FileConfiguration getConfig() {
        return this.spawn;
    }

    public void saveConfig() {
        try {
            this.spawn.save(this.spawnfile);
            Bukkit.getServer().getConsoleSender().sendMessage("Configuration files saved!");
        } catch (IOException e) {
            Bukkit.getServer().getConsoleSender().sendMessage("Configuration files could not be saved!");
        }
    }

    public void reloadConfig() {
        // Swaps in a fresh parse of the file. loadConfiguration yields an empty configuration on
        // failure, and any unsaved edits to the old object are dropped.
        this.spawn = YamlConfiguration.loadConfiguration(this.spawnfile);
    }
}
