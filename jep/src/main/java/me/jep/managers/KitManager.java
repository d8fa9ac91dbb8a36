/*
 * Gives a player the items of a named kit from the plugin config's Kits section if they hold its
 * permission, then sends the kit's colour-coded message. The public fields hold the kit section
 * last loaded and are replaced as giveKit walks the kits.
 */
package me.jep.managers;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import me.tortetec.JEP;

import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class KitManager {

    public String permission;
    public String message;
    public List<String> items;

    public void loadFromConfig(ConfigurationSection section) {
        this.permission = section.getString("Permission");
        this.message = section.getString("Message");
        this.items = section.getStringList("Items");
    }

    public void giveKit(Player player, String kitName) throws IOException {
        for (String kit : JEP.getInstance().getConfig().getConfigurationSection("Kits").getKeys(false)) {
            // Each kit section is loaded before the name check, so the fields are overwritten on
            // every pass, not only for the matched kit.
            loadFromConfig(JEP.getInstance().getConfig().getConfigurationSection("Kits." + kit));
            // The match ignores case, so "Starter" finds a key named "starter".
            if (!kitName.equalsIgnoreCase(kit))
                continue;
            // Without the permission the method returns at once, giving no items and no message.
            if (!player.hasPermission(this.permission))
                return;
            for (String item : this.items) {
                // Each entry is "<base64 item stacks>:<amount>"
                String[] parts = item.split(":");
                ItemStack[] itemsToAdd = JEP.getInstance().base64Encoder.itemStackArrayFromBase64(parts[0]);
                // Every stack decoded from one entry gets the same amount; for "xyz:16" each
                // becomes 16, whatever count it was stored with.
                Arrays.stream(itemsToAdd).forEachOrdered(itemStack -> itemStack.setAmount(Integer.parseInt(parts[1])));
                player.getInventory().addItem(itemsToAdd);
            }
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', this.message));
        }
    }
}
