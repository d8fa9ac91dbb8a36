/*
 * Cancels block placing, block breaking, a player's direct hits on entities and opening of chests,
 * ender chests and trapped chests in the worlds listed under Enabled-Worlds. Each action has a
 * Block switch and a Message under Protection-Options.Interactions, except that the three chest
 * kinds share the single Chest-Access pair. Every handler reads its switch, passes over jep.admin
 * holders, checks the player's world, then cancels the event and sends the '&'-coloured message.
 * ProtManager is asked for its config on each event.
 */
package me.jep.events.prot;

import java.io.File;

import me.tortetec.JEP;
import me.jep.utils.config.ProtManager;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class ProtInteract implements Listener {
    public File protfile;
    public FileConfiguration prot;
    JEP pl;

    public ProtInteract(JEP instance) {
        pl = instance;
    }

    /**
     * A denied placement is cancelled, so the block does not appear and the held item is kept.
     */
    @EventHandler(ignoreCancelled = true)
    public void blockPlace(BlockPlaceEvent e) {
        ProtManager config = ProtManager.getManager();
        Player p = e.getPlayer();
        if (config.getConfig().getBoolean("Protection-Options.Interactions.Block-Place.Block")) {
            if (!p.hasPermission("jep.admin")) {
                // ignoreCancelled keeps out events that a lower-priority plugin cancelled, so
                // this never undoes their cancellation.
                e.setCancelled(false);
            }
            // A world absent from Enabled-Worlds, or a jep.admin holder, leaves the placement
            // untouched even with Block set to true.
            if (config.getConfig().getStringList("Enabled-Worlds").contains(p.getWorld().getName())) {
                if (!p.hasPermission("jep.admin")) {
                    e.setCancelled(true);
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getConfig().getString("Protection-Options.Interactions.Block-Place.Message")));
                }
            }
        }
    }

    /**
     * A cancelled break leaves the block in place and drops nothing.
     */
    @EventHandler(ignoreCancelled = true)
    public void blockBreak(BlockBreakEvent e) {
        ProtManager config = ProtManager.getManager();
        Player p = e.getPlayer();
        if (config.getConfig().getBoolean("Protection-Options.Interactions.Block-Break.Block")) {
            if (!p.hasPermission("jep.admin")) {
                e.setCancelled(false);
            }
            if (config.getConfig().getStringList("Enabled-Worlds").contains(p.getWorld().getName())) {
                if (!p.hasPermission("jep.admin")) {
                    e.setCancelled(true);
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getConfig().getString("Protection-Options.Interactions.Block-Break.Message")));
                }
            }
        }
    }

    /**
     * Only the direct damager is checked: an arrow a player shoots is itself the damager, so the
     * instanceof test returns early and that hit goes through.
     */
    @EventHandler(ignoreCancelled = true)
    public void onEntityHit(EntityDamageByEntityEvent e) {
        ProtManager config = ProtManager.getManager();
        if (!(e.getDamager() instanceof Player)) {
            return;
        }
        Player p = (Player) e.getDamager();
        // The entity being hit can be a mob or another player alike; only the attacker's world and
        // permission decide.
        if (config.getConfig().getBoolean("Protection-Options.Interactions.Hit-Entity.Block")) {
            if (!p.hasPermission("jep.admin")) {
                e.setCancelled(false);
            }
            if (config.getConfig().getStringList("Enabled-Worlds").contains(p.getWorld().getName())) {
                if (!p.hasPermission("jep.admin")) {
                    e.setCancelled(true);
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getConfig().getString("Protection-Options.Interactions.Hit-Entity.Message")));
                }
            }
        }
    }

    //CHEST/INVENTORY INTERACTION
    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onChestAccess(PlayerInteractEvent e) {
        // Shares Chest-Access with the two handlers below; each tests one Material, so a single
        // right-click on a block triggers at most one of the three.
        ProtManager config = ProtManager.getManager();
        Player p = e.getPlayer();
        if (config.getConfig().getBoolean("Protection-Options.Interactions.Chest-Access.Block")) {
            // Only right-clicking a chest block counts: left-clicks, clicks in the air and
            // physical actions pass, and the Material test is exact, so other containers such as a
            // furnace are not covered.
            if (e.getAction() == Action.RIGHT_CLICK_BLOCK && e.getClickedBlock().getType() == Material.CHEST) {
                if (e.getPlayer() instanceof Player) {
                    if (!p.hasPermission("jep.admin")) {
                        e.setCancelled(false);
                    }
                    if (config.getConfig().getStringList("Enabled-Worlds").contains(p.getWorld().getName())) {
                        if (!p.hasPermission("jep.admin")) {
                            // Cancelling the right-click keeps the chest from opening; LOW
                            // priority lets normal-priority listeners see that cancellation.
                            e.setCancelled(true);
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getConfig().getString("Protection-Options.Interactions.Chest-Access.Message")));
                        }
                    }
                }
            }
        }
    }

    /**
     * Ender chests follow the same rules under the same Chest-Access switch and message, so they
     * cannot be configured apart from ordinary chests.
     */
    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onEndChestAccess(PlayerInteractEvent e) {
        ProtManager config = ProtManager.getManager();
        Player p = e.getPlayer();
        if (config.getConfig().getBoolean("Protection-Options.Interactions.Chest-Access.Block")) {
            if (e.getAction() == Action.RIGHT_CLICK_BLOCK && e.getClickedBlock().getType() == Material.ENDER_CHEST) {
                if (e.getPlayer() instanceof Player) {
                    if (!p.hasPermission("jep.admin")) {
                        e.setCancelled(false);
                    }
                    if (config.getConfig().getStringList("Enabled-Worlds").contains(p.getWorld().getName())) {
                        if (!p.hasPermission("jep.admin")) {
                            e.setCancelled(true);
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getConfig().getString("Protection-Options.Interactions.Chest-Access.Message")));
                        }
                    }
                }
            }
        }
    }

    /**
     * Trapped chests go through the same Chest-Access switch and message as the other two chest
     * kinds.
     */
    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onTrappedChestAccess(PlayerInteractEvent e) {
        ProtManager config = ProtManager.getManager();
        Player p = e.getPlayer();
        if (config.getConfig().getBoolean("Protection-Options.Interactions.Chest-Access.Block")) {
            if (e.getAction() == Action.RIGHT_CLICK_BLOCK && e.getClickedBlock().getType() == Material.TRAPPED_CHEST) {
                if (e.getPlayer() instanceof Player) {
                    if (!p.hasPermission("jep.admin")) {
                        e.setCancelled(false);
                    }
                    if (config.getConfig().getStringList("Enabled-Worlds").contains(p.getWorld().getName())) {
                        if (!p.hasPermission("jep.admin")) {
                            e.setCancelled(true);
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getConfig().getString("Protection-Options.Interactions.Chest-Access.Message")));
                        }
                    }
                }
            }
        }
    }

}
