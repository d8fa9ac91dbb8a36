// Stand-in (stubs/) of a Bukkit ItemStack: a material and an amount, serializable for kit data.
package org.bukkit.inventory;

import java.io.Serializable;

import org.bukkit.Material;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Serializable {
    private static final long serialVersionUID = 1L;
    private final Material type;
    private int amount;
    private transient ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /**
     * Returns the same meta object on every call, so edits apply without setItemMeta; Bukkit
     * returns a copy each time.
     */
    public ItemMeta getItemMeta() {
        if (meta == null) {
            meta = type == Material.WRITTEN_BOOK ? new BookMeta() : new ItemMeta();
        }
        return meta;
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta;
        return true;
    }
}
