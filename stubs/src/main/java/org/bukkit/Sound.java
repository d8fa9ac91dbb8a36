// Stand-in (stubs/) of Bukkit's Sound: the sounds this plugin names.
package org.bukkit;

public enum Sound {
    BLOCK_ANVIL_USE, BLOCK_CHEST_OPEN, BLOCK_WOODEN_DOOR_OPEN, ENTITY_EXPERIENCE_ORB_PICKUP
}
