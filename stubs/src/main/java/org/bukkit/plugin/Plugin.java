// Stand-in (stubs/) of Bukkit's Plugin.
package org.bukkit.plugin;

import org.bukkit.command.CommandExecutor;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin extends CommandExecutor {
    String getName();

    FileConfiguration getConfig();
}
