// Stand-in (stubs/) of Bukkit's JavaPlugin: data folder, config.yml (with the jar's config.yml as defaults),
// resources, and the commands of plugin.yml. A command with no executor set runs the plugin's own onCommand.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private final PluginClassLoader loader;
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private FileConfiguration config;

    protected JavaPlugin() {
        // A class loaded any other way fails here with ClassCastException; Bukkit throws
        // IllegalStateException instead.
        loader = (PluginClassLoader) getClass().getClassLoader();
        loader.plugin = this;
        ConfigurationSection section = loader.description.getConfigurationSection("commands");
        for (String name : section == null ? java.util.Set.<String>of() : section.getKeys(false)) {
            commands.put(name, new PluginCommand(name, section.getStringList(name + ".aliases"), section.getString(name + ".usage"), this));
        }
    }

    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        // Gives null if the plugin is not constructed yet; Bukkit throws in that case and also
        // checks that the class is a plugin's.
        return clazz.cast(((PluginClassLoader) clazz.getClassLoader()).plugin);
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    public String getName() {
        return loader.description.getString("name");
    }

    public Server getServer() {
        return loader.server;
    }

    public File getDataFolder() {
        return loader.dataFolder;
    }

    public PluginCommand getCommand(String name) {
        // Matches the exact plugin.yml name only; Bukkit's getCommand ignores case and also finds
        // aliases.
        return commands.get(name);
    }

    /** The command with this name or alias, as the server looks it up. */
    public PluginCommand findCommand(String label) {
        for (PluginCommand command : commands.values()) {
            if (command.getName().equalsIgnoreCase(label) || command.getAliases().stream().anyMatch(label::equalsIgnoreCase)) {
                return command;
            }
        }
        return null;
    }

    public InputStream getResource(String filename) {
        try {
            java.net.URL resource = loader.getResource(filename);
            return resource == null ? null : resource.openStream();
        } catch (IOException e) {
            return null;
        }
    }

    public void saveResource(String resourcePath, boolean replace) {
        File out = new File(getDataFolder(), resourcePath);
        try (InputStream in = getResource(resourcePath)) {
            if (in == null) {
                throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
            }
            if (out.exists() && !replace) {
                loader.server.print("[warning] Could not save " + out.getName() + " to " + out + " because it already exists.");
                return;
            }
            out.getParentFile().mkdirs();
            Files.write(out.toPath(), in.readAllBytes());
        } catch (IOException e) {
            loader.server.print("[error] Could not save " + out.getName() + " to " + out + ": " + e);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
        try (InputStream in = getResource("config.yml")) {
            if (in != null) {
                YamlConfiguration defaults = new YamlConfiguration();
                defaults.loadFromString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                config.setDefaults(defaults);
            }
        } catch (IOException | InvalidConfigurationException e) {
            loader.server.print("[error] Cannot load the jar's config.yml: " + e);
        }
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(getDataFolder(), "config.yml"));
        } catch (IOException e) {
            loader.server.print("[error] Could not save config.yml: " + e);
        }
    }

    public void saveDefaultConfig() {
        if (!new File(getDataFolder(), "config.yml").exists()) {
            saveResource("config.yml", false);
        }
    }
}
