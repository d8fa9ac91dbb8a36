// Stand-in (stubs/) of a Bukkit PlayerInventory: items added are printed.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlayerInventory {
    private final Player holder;

    public PlayerInventory(Player holder) {
        this.holder = holder;
    }

    /** Returns the items that did not fit: none, in the stand-in. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        // Only prints; nothing is stored, unlike Bukkit.
        for (ItemStack item : items) {
            Bukkit.getServer().print("(" + holder.getName() + ") given " + item.getAmount() + " " + item.getType());
        }
        return new HashMap<>();
    }
}
