// Stand-in (stubs/) of a Bukkit World: flat, solid up to y 63 (GRASS_BLOCK on top), air above, spawn at 0.5 64 0.5.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;

public class World {
    private static final int TOP = 63;
    private final String name;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Location getSpawnLocation() {
        return new Location(this, 0.5, TOP + 1, 0.5);
    }

    public int getHighestBlockYAt(Location location) {
        return TOP;
    }

    public Block getBlockAt(Location location) {
        int y = location.getBlockY();
        return new Block(y > TOP || y < 0 ? Material.AIR : y == TOP ? Material.GRASS_BLOCK : Material.STONE);
    }

    public void strikeLightningEffect(Location location) {
        Bukkit.getServer().print("(" + name + ") lightning at " + location);
    }

    /**
     * The type is ignored, so every call spawns a Firework, whereas Bukkit spawns the requested
     * type.
     */
    public Entity spawnEntity(Location location, EntityType type) {
        return new Firework(location.clone());
    }
}
