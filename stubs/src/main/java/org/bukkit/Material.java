// Stand-in (stubs/) of Bukkit's Material: the blocks of the flat world, the ones the plugin names, and BREAD for kits.
package org.bukkit;

public enum Material {
    AIR, STONE, GRASS_BLOCK, WATER, LAVA, CHEST, ENDER_CHEST, TRAPPED_CHEST, WRITTEN_BOOK, BREAD
}
