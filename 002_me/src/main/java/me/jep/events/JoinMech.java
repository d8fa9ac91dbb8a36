package me.jep.events;

import java.util.List;

import me.tortetec.JEP;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class JoinMech implements Listener {

    /**
     * Read once when the listener is built; later config reloads are not seen by this instance.
     */
    FileConfiguration config = JEP.getPlugin().getConfig();

    /**
     * Captured at construction, so edits to the MOTD lines need a new listener to take effect.
     */
    final List<String> Lines = config.getStringList("Join-Game-MOTD.Messages");

    @EventHandler
    public void JoinMechanics(final PlayerJoinEvent e) {
        final Player p = e.getPlayer();

        // Deferred by one tick with no delay argument, so the mode is set after the join
        // completes. Matching uses contains, so a value like "SURVIVAL_X" still selects survival.
        Bukkit.getScheduler().scheduleSyncDelayedTask(JEP.plugin, () -> {

            if (config.getString("Set-GameMode").contains("SURVIVAL")) p.setGameMode(GameMode.SURVIVAL);

            else if (config.getString("Set-GameMode").contains("CREATIVE")) p.setGameMode(GameMode.CREATIVE);

            else if (config.getString("Set-GameMode").contains("ADVENTURE")) p.setGameMode(GameMode.ADVENTURE);

        });

        // Flight must be allowed before setFlying, otherwise the player cannot be put into flight.
        if (config.getBoolean("Set-Flight")){
            p.setAllowFlight(true);
            p.setFlying(true);
        }

        // A health value of 0 disables this feature
        if (config.getInt("Set-Health") != 0) {

            // The value is passed straight to setHealth, which rejects values outside 0 to the
            // player's max health.
            final int healthvalue = config.getInt("Set-Health");
            p.setHealth(healthvalue);
        }


        if (config.getBoolean("Join-Lightning")) {
            e.getPlayer().getWorld().strikeLightningEffect(e.getPlayer().getLocation());
            e.getPlayer().getWorld().strikeLightningEffect(e.getPlayer().getLocation());
        }


        // Duration is in ticks and the amplifier 1 gives level II.
        if (config.getBoolean("Join-Potion.Enabled"))
            p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(config.getString("Join-Potion.Effect")), config.getInt("Join-Potion.Duration"), 1));

        if (config.getBoolean("Join-Game-MOTD.Enabled")) {

            for (final String message : Lines) {

                // Colour codes are translated before the placeholders are filled, so a login name
                // is never colour-parsed; the display name gets its own & to section-sign swap.
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', message).replace("%username%", p.getName()).replace("%player%", p.getDisplayName().replace("&", "§")));

            }
        }
    }

    @EventHandler
    public void LeavePotion(final PlayerQuitEvent e) {
        final Player p = e.getPlayer();

        // Removes whatever effect Join-Potion.Effect names at quit time, even if it changed since
        // the join.
        if (config.getBoolean("LeaveRemoveEffect"))
            p.removePotionEffect(PotionEffectType.getByName(config.getString("Join-Potion.Effect")));
    }

    @EventHandler
    public void JoinFoodInf(final FoodLevelChangeEvent e) {
        // Cancels every food level change, including gains from eating.
        if (config.getBoolean("No-Hunger"))
            e.setCancelled(true);
    }
}
