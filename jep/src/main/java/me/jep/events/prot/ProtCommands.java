/*
 * Blocks non-op players from a fixed set of help, version, plugin-list and bukkit-prefixed
 * messaging commands when Deny-Commands.Enabled is true, replying with Deny-Commands.Message
 * instead. It acts at the command preprocess stage, before the server runs the command.
 */
package me.jep.events.prot;

import me.jep.utils.config.ProtManager;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class ProtCommands implements Listener {

    /**
     * Registered at normal priority without ignoreCancelled, so it also runs on commands another
     * listener already cancelled and still sends the deny message.
     */
    @EventHandler
    public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent event) {
        ProtManager config = ProtManager.getManager();
        Player p = event.getPlayer();
        if (config.getConfig().getBoolean("Deny-Commands.Enabled")) {
            // Only the command word counts, in lower case, as the server resolves it: "/PL x" is
            // caught like "/pl". The contains entries match anywhere in that word, so
            // "/bukkit:me" also catches "/bukkit:meow". Ops are never blocked.
            String command = event.getMessage().toLowerCase().split(" ")[0];
            // Most entries need an exact match, so "/pl" is blocked but "/plugin" is not; only the
            // msg, kill, tell and me entries use contains. Example: "/Bukkit:Tell Steve hi"
            // lower-cases and splits to "/bukkit:tell", which contains the tell entry, so a non-op
            // is refused.
            if ((command.equals("/?") && !event.getPlayer().isOp()) || (command.equalsIgnoreCase("/help") && !event.getPlayer().isOp()) || (command.equalsIgnoreCase("/bukkit:plugins") && !event.getPlayer().isOp()) || (command.equalsIgnoreCase("/bukkit:?") && !event.getPlayer().isOp()) || (command.equalsIgnoreCase("/bukkit:help") && !event.getPlayer().isOp()) || (command.equalsIgnoreCase("/icanhasbukkit") && !event.getPlayer().isOp())
                    || (command.equalsIgnoreCase("/version") && !event.getPlayer().isOp()) || (command.equalsIgnoreCase("/ver") && !event.getPlayer().isOp()) || (command.equalsIgnoreCase("/bukkit:ver") && !event.getPlayer().isOp()) || (command.equalsIgnoreCase("/bukkit:about") && !event.getPlayer().isOp()) || (command.equalsIgnoreCase("/bukkit:pl") && !event.getPlayer().isOp())
                    || (command.contains("/bukkit:msg") && !event.getPlayer().isOp()) || (command.contains("/bukkit:kill") && !event.getPlayer().isOp()) || (command.contains("/bukkit:tell") && !event.getPlayer().isOp()) || (command.equalsIgnoreCase("/bukkit:w") && !event.getPlayer().isOp()) || (command.contains("/bukkit:me") && !event.getPlayer().isOp())
                    || (command.equalsIgnoreCase("/pl") && !event.getPlayer().isOp()) || (command.equalsIgnoreCase("/plugins") && !event.getPlayer().isOp()) || (command.equalsIgnoreCase("/about") && !event.getPlayer().isOp())) {
                event.setCancelled(true);
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getConfig().getString("Deny-Commands.Message")));
            }
        }
    }
}
