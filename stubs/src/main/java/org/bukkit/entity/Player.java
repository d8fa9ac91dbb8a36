// Stand-in (stubs/) of a Bukkit Player: holds the state the plugin changes and prints every change.
// Permissions: a node given at join is held; any other node (including "*") only by ops.
package org.bukkit.entity;

import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Instrument;
import org.bukkit.Location;
import org.bukkit.Note;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player implements Entity, CommandSender {
    private final Server server;
    private final String name;
    private final boolean op;
    private final Set<String> permissions;
    private final boolean playedBefore;
    private final PlayerInventory inventory = new PlayerInventory(this);
    private Location location;
    private Location bedSpawnLocation;

    public Player(Server server, String name, boolean op, Set<String> permissions, boolean playedBefore, Location location) {
        this.server = server;
        this.name = name;
        this.op = op;
        this.permissions = permissions;
        this.playedBefore = playedBefore;
        this.location = location;
    }

    private void print(String change) {
        server.print("(" + name + ") " + change);
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
    }

    public boolean hasPlayedBefore() {
        return playedBefore;
    }

    public boolean isOp() {
        return op;
    }

    /**
     * Registered permission defaults play no part here. A non-op lacks even nodes that default to
     * true in Bukkit, and an op holds even nodes that default to false.
     */
    public boolean hasPermission(String node) {
        return permissions.contains(node) || op;
    }

    public void sendMessage(String message) {
        server.print("[" + name + "] " + message);
    }

    public boolean performCommand(String command) {
        return server.dispatchCommand(this, command);
    }

    public Location getLocation() {
        return location.clone();
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    /**
     * This always succeeds at once, with no PlayerTeleportEvent. Bukkit calls that event and
     * returns false when a listener cancels it.
     */
    public boolean teleport(Location destination) {
        location = destination.clone();
        print("teleported to " + destination);
        return true;
    }

    public Location getBedSpawnLocation() {
        return bedSpawnLocation;
    }

    public void setBedSpawnLocation(Location location) {
        this.bedSpawnLocation = location;
    }

    public void setHealth(double health) {
        if (health < 0 || health > 20) {
            throw new IllegalArgumentException("Health must be between 0 and 20.0, but was " + health);
        }
        print("health " + health);
    }

    public void setGameMode(GameMode mode) {
        print("game mode " + mode);
    }

    public void setAllowFlight(boolean flight) {
        print("allow flight " + flight);
    }

    /**
     * There is no check against allow flight here, whereas Bukkit throws IllegalArgumentException
     * when flying is turned on for a player who may not fly.
     */
    public void setFlying(boolean value) {
        print("flying " + value);
    }

    public boolean addPotionEffect(PotionEffect effect) {
        print("potion effect " + effect.getType().getName() + " for " + effect.getDuration() + " ticks, amplifier " + effect.getAmplifier());
        return true;
    }

    public void removePotionEffect(PotionEffectType type) {
        print("potion effect removed " + type.getName());
    }

    public void spawnParticle(Particle particle, Location at, int count) {
        print("particle " + particle + " x" + count + " at " + at);
    }

    public void spawnParticle(Particle particle, Location at, int count, double offsetX, double offsetY, double offsetZ, double extra) {
        print("particle " + particle + " x" + count + " at " + at + " offset " + offsetX + " " + offsetY + " " + offsetZ + " speed " + extra);
    }

    public void playSound(Location at, Sound sound, float volume, float pitch) {
        print("sound " + sound + " volume " + volume + " pitch " + pitch);
    }

    public void playNote(Location at, Instrument instrument, Note note) {
        print("note " + instrument + " " + note);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public void openBook(ItemStack book) {
        BookMeta meta = (BookMeta) book.getItemMeta();
        print("book opened: " + meta.getTitle() + " by " + meta.getAuthor() + ", pages " + meta.getPages());
    }
}
