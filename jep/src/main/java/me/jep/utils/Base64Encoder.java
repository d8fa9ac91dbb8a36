/*
 * Turns a Base64 string back into an array of item stacks using Bukkit's object stream.
 */
package me.jep.utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Base64;

import org.bukkit.inventory.ItemStack;
import org.bukkit.util.io.BukkitObjectInputStream;

/**
 * Reads the Base64 item data of kits: an int count, then that many ItemStacks.
 */
public class Base64Encoder {

    public ItemStack[] itemStackArrayFromBase64(String data) throws IOException {
        // The MIME decoder also accepts line-broken input.
        try (BukkitObjectInputStream dataInput = new BukkitObjectInputStream(new ByteArrayInputStream(Base64.getMimeDecoder().decode(data)))) {
            // The leading count sizes the array, so a string written with a count of 2 must hold
            // exactly two items after it.
            ItemStack[] items = new ItemStack[dataInput.readInt()];
            for (int i = 0; i < items.length; i++) {
                items[i] = (ItemStack) dataInput.readObject();
            }
            return items;
        } catch (ClassNotFoundException e) {
            throw new IOException("Unable to decode class type.", e);
        }
    }
}
