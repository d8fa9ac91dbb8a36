/*
 * Sets the MOTD text and player cap shown when a client pings the server, reading both from config
 * on each ping. If the standard MOTD is enabled, the maintenance flag picks which pair of lines is
 * joined with a newline; the max-player figure is set on every ping either way.
 */
package me.jep.utils;

import me.tortetec.JEP;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

public class ServerList implements Listener {

    @EventHandler
    public void onPing(ServerListPingEvent e){
        FileConfiguration config = JEP.getPlugin().getConfig();

        // Standard.Enabled gates both variants; when false, even the maintenance lines are not
        // shown and the event's own MOTD stays.
        if (config.getBoolean("Server-MOTD.Messages.Standard.Enabled")){
            if (!config.getBoolean("Server-MOTD.Messages.Maintenance.Enabled")) {
                String line1 = config.getString("Server-MOTD.Messages.Standard.Line-1");
                String line2 = config.getString("Server-MOTD.Messages.Standard.Line-2");

                // Every ampersand becomes a section sign, so "&aHello" shows as coloured text; a
                // literal & in the line is converted too.
                line1 = line1.replace("&", "§");
                line2 = line2.replace("&", "§");

                e.setMotd(line1 + "\n" + line2);
            } else {
                String line1 = config.getString("Server-MOTD.Messages.Maintenance.Line-1");
                String line2 = config.getString("Server-MOTD.Messages.Maintenance.Line-2");

                line1 = line1.replace("&", "§");
                line2 = line2.replace("&", "§");

                e.setMotd(line1 + "\n" + line2);
            }
        }
        if (config.getBoolean("Server-MOTD.Player-Amount.Unlimited")) {
            // Reports one slot more than the players online, e.g. 7 online shows 8 max, so the
            // server never appears full.
            e.setMaxPlayers(Bukkit.getOnlinePlayers().size() + 1);
        } else {
            e.setMaxPlayers(config.getInt("Server-MOTD.Player-Amount.Max-Count"));
        }
    }
}
