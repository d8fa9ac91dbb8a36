/*
 * Cancels player damage, item pickup and item drop in configured worlds, each behind its own Block
 * switch in the protection config. Every handler keeps the same order: read the switch, pass over
 * holders of jep.admin, check that the player's world name is in Enabled-Worlds, then cancel and
 * send that switch's Message with '&' colour codes. ProtManager is asked for the config on each
 * event.
 */
package me.jep.events.prot;

import java.io.File;

import me.tortetec.JEP;
import me.jep.utils.config.ProtManager;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;

public class ProtCharacter implements Listener {
    public File protfile;
    public FileConfiguration prot;
    JEP pl;

    public ProtCharacter(JEP instance) {
        pl = instance;
    }

    /**
     * Only the victim is checked, so a protected player is spared every cause of damage, falls and
     * mobs included, not just attacks by other players.
     */
    @EventHandler(ignoreCancelled = true)
    public void onDamage(EntityDamageEvent e) {
        ProtManager config = ProtManager.getManager();
        if (!(e.getEntity() instanceof Player)) {
            return;
        }
        Player p = (Player) e.getEntity();
        // With the switch on, a player in a world missing from Enabled-Worlds, e.g. "world_nether"
        // when only "world" is listed, still takes damage; names match exactly and
        // case-sensitively through List.contains.
        if (config.getConfig().getBoolean("Protection-Options.Characteristics.Player-Damage.Block")) {
            if (!p.hasPermission("jep.admin")) {
                // ignoreCancelled keeps out damage that an earlier listener cancelled, so this
                // leaves other plugins' decisions in place.
                e.setCancelled(false);
            }
            if (config.getConfig().getStringList("Enabled-Worlds").contains(p.getWorld().getName())) {
                if (!p.hasPermission("jep.admin")) {
                    e.setCancelled(true);
                    // The message goes out on every blocked damage event, so repeated damage such
                    // as fire repeats it each time damage is applied.
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getConfig().getString("Protection-Options.Characteristics.Player-Damage.Message")));
                }
            }
        }
    }

    /**
     * LOW priority runs before normal-priority listeners, so they see the cancellation; each
     * pickup attempt is checked again and sends the message again.
     */
    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    private void onPickupItem(PlayerPickupItemEvent event) {
        ProtManager config = ProtManager.getManager();
        Player p = event.getPlayer();
        if (config.getConfig().getBoolean("Protection-Options.Characteristics.Pickup-Items.Block")) {
            if (!p.hasPermission("jep.admin")) {
                event.setCancelled(false);
            }
            if (config.getConfig().getStringList("Enabled-Worlds").contains(p.getWorld().getName())) {
                if (!p.hasPermission("jep.admin")) {
                    event.setCancelled(true);
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getConfig().getString("Protection-Options.Characteristics.Pickup-Items.Message")));
                }
            }
        }
    }

    /**
     * A cancelled drop leaves the item in the player's inventory.
     */
    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    private void onDropItem(PlayerDropItemEvent event) {
        ProtManager config = ProtManager.getManager();
        Player p = event.getPlayer();
        if (config.getConfig().getBoolean("Protection-Options.Characteristics.Drop-Items.Block")) {
            if (!p.hasPermission("jep.admin")) {
                event.setCancelled(false);
            }
            if (config.getConfig().getStringList("Enabled-Worlds").contains(p.getWorld().getName())) {
                if (!p.hasPermission("jep.admin")) {
                    event.setCancelled(true);
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getConfig().getString("Protection-Options.Characteristics.Drop-Items.Message")));
                }
            }
        }
    }

}
