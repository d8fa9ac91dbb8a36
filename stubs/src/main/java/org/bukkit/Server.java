// Stand-in (stubs/) of a Bukkit server: one flat world, players, commands, events and a tick scheduler.
// The host part (load, join, quit, command, ping, move, die, hunger, tick, stop) is what the console
// server and the tests drive. Every state change is printed, one line each, and kept in `printed`.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.PluginClassLoader;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    public final List<String> printed = new ArrayList<>();
    private final PrintStream out;
    private final File dir;
    private final World world = new World("world");
    private final Map<String, Player> online = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager(this);
    private final BukkitScheduler scheduler = new BukkitScheduler(this);
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private JavaPlugin plugin;

    public Server(File dir, PrintStream out) {
        this.dir = dir;
        this.out = out;
        Bukkit.setServer(this);
    }

    public void print(String line) {
        printed.add(line);
        out.println(line);
    }

    public String getVersion() {
        return "stand-in (MC: 1.16.5)";
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public World getWorld(String name) {
        if (name == null) {
            throw new IllegalArgumentException("Name cannot be null");
        }
        return world.getName().equals(name) ? world : null;
    }

    public Collection<Player> getOnlinePlayers() {
        return online.values();
    }

    public Player getPlayer(String name) {
        return online.get(name);
    }

    /**
     * Players receive nothing here. The line is only printed, and the result is the online count.
     * Bukkit sends the message to each recipient holding the broadcast permission and returns how
     * many there were.
     */
    public int broadcastMessage(String message) {
        print("[broadcast] " + message);
        return online.size();
    }

    /** Runs a plugin command; a line that no plugin registers is only printed. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        String label = words[0];
        PluginCommand command = plugin == null ? null : plugin.findCommand(label);
        if (command == null) {
            print(sender instanceof Player ? "[" + sender.getName() + " ran] /" + commandLine : "[console ran] " + commandLine);
            return false;
        }
        try {
            // No permission check is made before the executor runs, whereas Bukkit's PluginCommand
            // first tests the command's permission and refuses a sender who lacks it.
            if (!command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length))) {
                for (String line : command.getUsage().replace("<command>", label).split("\n")) {
                    sender.sendMessage(line);
                }
            }
        } catch (RuntimeException e) {
            print("[error] Unhandled exception executing '" + commandLine + "' in plugin " + plugin.getName() + ": " + e);
            sender.sendMessage("An internal error occurred while attempting to perform this command");
        }
        return true;
    }

    // ---- host part ----

    /** Loads the plugin jar from its plugin.yml, gives it plugins/<name>/ and enables it. */
    public JavaPlugin load(File jar) throws IOException, ReflectiveOperationException {
        PluginClassLoader loader = new PluginClassLoader(jar, this, new File(dir, "plugins"));
        plugin = (JavaPlugin) loader.loadClass(loader.getMainClass()).getDeclaredConstructor().newInstance();
        print("[server] Enabling " + plugin.getName() + " v" + loader.getVersion());
        try {
            plugin.onEnable();
        } catch (RuntimeException e) {
            print("[error] Error occurred while enabling " + plugin.getName() + ": " + e);
        }
        return plugin;
    }

    public Player join(String name, boolean op, String... permissions) throws IOException {
        File playedFile = new File(dir, "played-before.txt");
        List<String> played = playedFile.exists() ? Files.readAllLines(playedFile.toPath()) : List.of();
        Player player = new Player(this, name, op, new HashSet<>(Arrays.asList(permissions)), played.contains(name), world.getSpawnLocation());
        PlayerLoginEvent login = pluginManager.callEvent(new PlayerLoginEvent(player));
        if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
            print("(" + name + ") kicked: " + login.getKickMessage());
            return null;
        }
        online.put(name, player);
        PlayerJoinEvent join = pluginManager.callEvent(new PlayerJoinEvent(player, name + " joined the game"));
        showMessage(join.getJoinMessage());
        if (!played.contains(name)) {
            Files.writeString(playedFile.toPath(), name + "\n", StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        return player;
    }

    public void quit(String name) {
        Player player = online.get(name);
        PlayerQuitEvent quit = pluginManager.callEvent(new PlayerQuitEvent(player, name + " left the game"));
        showMessage(quit.getQuitMessage());
        online.remove(name);
    }

    private void showMessage(String message) {
        if (message != null && !message.isEmpty()) {
            broadcastMessage(message);
        }
    }

    /** A player types a command (playerName given), or the console runs one (playerName null). */
    public void command(String playerName, String commandLine) {
        if (playerName == null) {
            dispatchCommand(console, commandLine);
            return;
        }
        Player player = online.get(playerName);
        PlayerCommandPreprocessEvent event = pluginManager.callEvent(new PlayerCommandPreprocessEvent(player, "/" + commandLine));
        if (!event.isCancelled()) {
            dispatchCommand(player, event.getMessage().substring(1));
        }
    }

    public ServerListPingEvent ping() {
        ServerListPingEvent event = pluginManager.callEvent(new ServerListPingEvent("A Minecraft Server", online.size(), 20));
        for (String line : event.getMotd().split("\n")) {
            print("[motd] " + line);
        }
        print("[players] " + event.getNumPlayers() + "/" + event.getMaxPlayers());
        return event;
    }

    public void move(String name, double x, double y, double z) {
        Player player = online.get(name);
        player.setLocation(new Location(world, x, y, z));
    }

    public void die(String name) {
        Player player = online.get(name);
        print("(" + name + ") died");
        Location respawn = player.getBedSpawnLocation() != null ? player.getBedSpawnLocation() : world.getSpawnLocation();
        PlayerRespawnEvent event = pluginManager.callEvent(new PlayerRespawnEvent(player, respawn));
        player.setLocation(event.getRespawnLocation());
        print("(" + name + ") respawned at " + event.getRespawnLocation());
    }

    public void hunger(String name) {
        FoodLevelChangeEvent event = pluginManager.callEvent(new FoodLevelChangeEvent(online.get(name), 19));
        print("(" + name + ") food level change " + (event.isCancelled() ? "cancelled" : "allowed"));
    }

    public long currentTick() {
        return scheduler.currentTick();
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            scheduler.tick();
        }
    }

    public void stop() {
        if (plugin != null) {
            plugin.onDisable();
            print("[server] Disabled " + plugin.getName());
        }
    }
}
