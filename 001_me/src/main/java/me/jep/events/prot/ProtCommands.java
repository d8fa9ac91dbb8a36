package me.jep.events.prot;

import me.jep.utils.config.ProtManager;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

/**
 * Hides help, version and plugin-list commands from non-op players while Deny-Commands.Enabled is
 * true.
 */
public class ProtCommands implements Listener {

    @EventHandler
    public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent event) {
        ProtManager config = ProtManager.getManager();
        Player p = event.getPlayer();
        if (config.getConfig().getBoolean("Deny-Commands.Enabled")) {
            // Most entries must equal the whole message, so "/pl" is caught but "/pl x" is not.
            // "/?" is compared case-sensitively. The contains entries match anywhere in the
            // message, so "/bukkit:me" also catches "/bukkit:meow". Ops are never blocked.
            if ((event.getMessage().equals("/?") && !event.getPlayer().isOp()) || (event.getMessage().equalsIgnoreCase("/help") && !event.getPlayer().isOp()) || (event.getMessage().equalsIgnoreCase("/bukkit:plugins") && !event.getPlayer().isOp()) || (event.getMessage().equalsIgnoreCase("/bukkit:?") && !event.getPlayer().isOp()) || (event.getMessage().equalsIgnoreCase("/bukkit:help") && !event.getPlayer().isOp()) || (event.getMessage().equalsIgnoreCase("/icanhasbukkit") && !event.getPlayer().isOp())
                    || (event.getMessage().equalsIgnoreCase("/version") && !event.getPlayer().isOp()) || (event.getMessage().equalsIgnoreCase("/ver") && !event.getPlayer().isOp()) || (event.getMessage().equalsIgnoreCase("/bukkit:ver") && !event.getPlayer().isOp()) || (event.getMessage().equalsIgnoreCase("/bukkit:about") && !event.getPlayer().isOp()) || (event.getMessage().equalsIgnoreCase("/bukkit:pl") && !event.getPlayer().isOp())
                    || (event.getMessage().contains("/bukkit:msg") && !event.getPlayer().isOp()) || (event.getMessage().contains("/bukkit:kill") && !event.getPlayer().isOp()) || (event.getMessage().contains("/bukkit:tell") && !event.getPlayer().isOp()) || (event.getMessage().equalsIgnoreCase("/bukkit:w") && !event.getPlayer().isOp()) || (event.getMessage().contains("/bukkit:me") && !event.getPlayer().isOp())
                    || (event.getMessage().equalsIgnoreCase("/pl") && !event.getPlayer().isOp()) || (event.getMessage().equalsIgnoreCase("/plugins") && !event.getPlayer().isOp()) || (event.getMessage().equalsIgnoreCase("/about") && !event.getPlayer().isOp())) {
                // Cancelling here, before dispatch, stops the command from running at all and
                // suppresses the server's unknown-command reply.
                event.setCancelled(true);
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getConfig().getString("Deny-Commands.Message")));
            }
        }
    }
}
