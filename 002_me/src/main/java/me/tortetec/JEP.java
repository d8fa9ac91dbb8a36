package me.tortetec;

import com.google.common.collect.Maps;

import java.io.File;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.jep.commands.AdminCommands;
import me.jep.commands.MotdCommands;
import me.jep.events.JoinBossBar;
import me.jep.events.JoinCommands;
import me.jep.events.JoinFW;
import me.jep.events.JoinLogin;
import me.jep.events.JoinMech;
import me.jep.events.JoinTitle;
import me.jep.events.OnJoin;
import me.jep.events.OnLeave;
import me.jep.utils.SetSpawn;
import me.jep.utils.config.DataManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class JEP extends JavaPlugin implements Listener {

    /**
     * Both static fields point to the same instance once onEnable has run; before that they are
     * null.
     */
    public static JEP plugin;

    public static JEP instance;

    public String MainConfig;

    public File datafile;

    public FileConfiguration data;

    /**
     * Holds one pending /spawn teleport per player; an entry is removed only when its task runs.
     */
    public Map<Player, BukkitTask> tasks1 = Maps.newHashMap();

    public Map<Player, BukkitTask> tasks;
    FileConfiguration config;

    public static final char COLOR_CHAR = '\u00a7';

    public static JEP getInstance() {
        return instance;
    }

    public static Plugin getPlugin() {
        return JavaPlugin.getPlugin(JEP.class);
    }

    @Override
    public void onEnable() {
        plugin = this;
        instance = this;
        // The plugin is registered as a listener twice, so onPing is called twice per ping.
        Bukkit.getPluginManager().registerEvents(this, this);
        final PluginManager pm = Bukkit.getPluginManager();
        pm.registerEvents(this, this);
        EventsRegister();

        getCommand("setspawn").setExecutor(new SetSpawn(this));
        getCommand("delspawn").setExecutor(new SetSpawn(this));
        getCommand("spawnhelp").setExecutor(new AdminCommands(this));
        getCommand("joineventsplus").setExecutor(new AdminCommands(this));

        getCommand("motd").setExecutor(new MotdCommands());



        // Listeners and commands are wired before the default config is written, so anything
        // reading config in a constructor sees values from before this call.
        saveDefaultConfig();
        configMain();

        getInstance().getConfig();
        // The data file must exist before reloadConfig reads it.
        DataManager.getManager().setupFiles();
        DataManager.getManager().reloadConfig();
    }


    public void EventsRegister() {
        //Events Registration
        final PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(new SetSpawn(this), this);
        pm.registerEvents(new DataManager(this), this);
        pm.registerEvents(new OnJoin(this), this);
        pm.registerEvents(new OnLeave(this), this);
        pm.registerEvents(new JoinFW(), this);
        pm.registerEvents(new JoinMech(), this);
        pm.registerEvents(new JoinBossBar(this), this);
        pm.registerEvents(new MotdCommands(), this);
        pm.registerEvents(new JoinTitle(this), this);
        pm.registerEvents(new JoinLogin(), this);
        pm.registerEvents(new AdminCommands(this), this);
        pm.registerEvents(new JoinCommands(this), this);
    }


    public void configMain() {
        // Only records the path; copying defaults happens only when the file is absent.
        final File config = new File(getDataFolder(), "config.yml");
        this.MainConfig = config.getPath();

        if (!(config.exists())) {
            getConfig().options().copyDefaults(true);
            saveConfig();
        }

    }

    public String translateHexColorCodes(final String startTag, final String endTag, final String message) {
        // startTag and endTag are used as regex text, so characters like { or [ must arrive
        // escaped. With "&" and "" the text "&#FF8800" becomes §x§F§F§8§8§0§0.
        final Pattern hexPattern = Pattern.compile(startTag + "(#[A-Fa-f0-9]{6})" + endTag);
        final Matcher matcher = hexPattern.matcher(message);
        // Room for the extra section signs added per match.
        final StringBuffer buffer = new StringBuffer(message.length() + 4 * 8);
        while (matcher.find()) {
            final String group = matcher.group(1);
            matcher.appendReplacement(buffer, "" + COLOR_CHAR + "x"
                    + COLOR_CHAR + group.charAt(0) + COLOR_CHAR + group.charAt(1)
                    + COLOR_CHAR + group.charAt(2) + COLOR_CHAR + group.charAt(3)
                    + COLOR_CHAR + group.charAt(4) + COLOR_CHAR + group.charAt(5)
            );
        }
        return matcher.appendTail(buffer).toString();
    }


    /**
     * Handles the /spawn command with a delayed teleport
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String alias, String[] args) {
        // The cast assumes the sender is a player; console use throws before any check.
        Player p = (Player) sender;
        DataManager data = DataManager.getManager();

        FileConfiguration config = plugin.getConfig();
        if (cmd.getName().equalsIgnoreCase("spawn") && args.length == 0){
            if (data.getConfig().getConfigurationSection("setspawn") == null){
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("Spawn-Not-Set") ));
                return true;
            } else{
                if (config.getBoolean("Teleport-Started.Enabled"))
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("Teleport-Started.Message")));
                // getWorld returns null if the stored world is not loaded, giving a location with
                // no world.
                World w = Bukkit.getServer().getWorld(data.getConfig().getString("setspawn.world"));
                double x = data.getConfig().getDouble("setspawn.x");
                double y = data.getConfig().getDouble("setspawn.y");
                double z = data.getConfig().getDouble("setspawn.z");
                float yaw = (float) data.getConfig().getDouble("setspawn.yaw");
                float pitch = (float) data.getConfig().getDouble("setspawn.pitch");
                Location loc = new Location(w, x, y, z, yaw, pitch);

                // A second /spawn while one is pending falls through and returns false, so no new
                // timer starts.
                if (!tasks1.containsKey(p)){
                    tasks1.put(p, new BukkitRunnable(){
                        @Override
                        public void run() {
                            // Teleports to the location captured when the command ran, not when it
                            // fires.
                            p.teleport(loc);
                            if (config.getBoolean("Spawn-Greeting.Enabled")){
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("Spawn-Greeting.Message")));
                            }
                            if (config.getBoolean("Spawn-Particle")){


                            double radius = 0.4;
                            double particles = 16;
                            double fullCircle = 2 * Math.PI;
                            // 16 steps of 2π/16 trace a ring of radius 0.4 at 0.75 above the feet.
                            double angle = fullCircle / particles;

                            for (double i = 0; i < fullCircle; i += angle) {
                                double x = Math.cos(i) * radius;
                                double z = Math.sin(i) * radius;
                                // atan2 of the offset returns the same angle i, so each spark
                                // moves straight out from the centre.
                                double angletarget = Math.atan2(z, x);
                                double xtarget = Math.cos(angletarget);
                                double ztarget = Math.sin(angletarget);
                                // A count of 0 makes the three offsets a direction with 0.07 as
                                // speed.
                                p.spawnParticle(Particle.FIREWORKS_SPARK, p.getLocation().clone()
                                        .add(x, 0.75, z), 0, xtarget, 0, ztarget, 0.07);
                            }

                            }

                            // Clearing the entry is what lets the player start another teleport.
                            tasks1.remove(p);
                        }
                    }.runTaskLater(this, 20L * config.getInt("Teleport-Cooldown")));

                    return true;
                }


            }

        }
        return false;
    }


    /**
     *  MOTD Changer
     */
    @EventHandler
    public void onPing(final ServerListPingEvent e) {
        final FileConfiguration config = getPlugin().getConfig();

        if (config.getBoolean("Server-MOTD.Messages.Standard.Enabled")){
            // Maintenance lines replace the standard ones only while the standard MOTD is also
            // enabled.
            if (!config.getBoolean("Server-MOTD.Messages.Maintenance.Enabled")){
                String line1 = config.getString("Server-MOTD.Messages.Standard.Line-1");
                String line2 = config.getString("Server-MOTD.Messages.Standard.Line-2");

                // Every & becomes a section sign, including an & meant as plain text.
                line1 = line1.replace("&", "§");
                line2 = line2.replace("&", "§");

                e.setMotd(line1 + "\n" + line2);
            } else {
                String line1 = config.getString("Server-MOTD.Messages.Maintenance.Line-1");
                String line2 = config.getString("Server-MOTD.Messages.Maintenance.Line-2");

                line1 = line1.replace("&", "§");
                line2 = line2.replace("&", "§");

                e.setMotd(line1 + "\n" + line2);
            }
        }

        if (config.getBoolean("Server-MOTD.Server-Players.Unlimited"))
            e.setMaxPlayers(Bukkit.getOnlinePlayers().size() + 1);
        else if (config.getBoolean("Server-MOTD.Server-Players.Max-Count.Enabled"))
            e.setMaxPlayers(config.getInt("Server-MOTD.Server-Players.Max-Count.Amount"));
    }
}
