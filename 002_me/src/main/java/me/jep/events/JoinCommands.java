package me.jep.events;

import me.tortetec.JEP;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinCommands implements Listener {
    private JEP plugin;

    public JoinCommands(final JEP plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerJoinCommands(final PlayerJoinEvent event) {
        final FileConfiguration config = plugin.getConfig();


        // The first-join test sits inside the loop, so an empty list does nothing and a returning
        // player skips every entry.
        for(final String s : config.getStringList("FirstPlayerCommands")) {
            if(!event.getPlayer().hasPlayedBefore()) {
                // Runs with the joining player's own permissions; %username% becomes the login
                // name.
                event.getPlayer().performCommand(s.replace("%username%", event.getPlayer().getName()));
            }
        }


        for(final String s : config.getStringList("FirstConsoleCommands")) {
            if(!event.getPlayer().hasPlayedBefore()) {
                // Runs as the console, so these commands are not limited by the player's
                // permissions.
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), s.replace("%username%", event.getPlayer().getName()));
            }
        }


        for(final String s : config.getStringList("AlwaysPlayerCommands")) {
            event.getPlayer().performCommand(s.replace("%username%", event.getPlayer().getName()));
        }

        for(final String s : config.getStringList("AlwaysConsoleCommands")) {
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), s.replace("%username%", event.getPlayer().getName()));
        }
    }
}
