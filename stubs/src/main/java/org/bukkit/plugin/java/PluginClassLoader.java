// Stand-in (stubs/) of Bukkit's plugin class loader: reads plugin.yml from the jar and loads the jar's own classes
// first, so each load gets fresh classes; the server API comes from the host.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;

import org.bukkit.Server;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

public class PluginClassLoader extends URLClassLoader {
    final Server server;
    final File dataFolder;
    final YamlConfiguration description = new YamlConfiguration();
    JavaPlugin plugin;

    public PluginClassLoader(File jar, Server server, File pluginsFolder) throws IOException {
        super(new URL[] {jar.toURI().toURL()}, PluginClassLoader.class.getClassLoader());
        this.server = server;
        URL pluginYml = findResource("plugin.yml");
        if (pluginYml == null) {
            throw new IOException(jar + " has no plugin.yml");
        }
        try (InputStream in = pluginYml.openStream()) {
            description.loadFromString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (InvalidConfigurationException e) {
            throw new IOException("Invalid plugin.yml in " + jar, e);
        }
        this.dataFolder = new File(pluginsFolder, description.getString("name"));
    }

    public String getMainClass() {
        return description.getString("main");
    }

    public String getVersion() {
        return description.getString("version");
    }

    /**
     * Looks in the jar before asking the host, so a class bundled in the jar wins. Bukkit's loader
     * asks the server first and can also load classes from other plugins.
     */
    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) {
                return loaded;
            }
            try {
                return findClass(name);
            } catch (ClassNotFoundException e) {
                return super.loadClass(name, resolve);
            }
        }
    }

    @Override
    public URL getResource(String name) {
        URL own = findResource(name);
        return own != null ? own : super.getResource(name);
    }
}
