// Stand-in (stubs/) of Bukkit's EntityType: the one this plugin spawns.
package org.bukkit.entity;

public enum EntityType {
    FIREWORK
}
