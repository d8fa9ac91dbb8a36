/*
 * Runs a Bukkit server plugin. On enable it sets up shared state and config files, and registers
 * its listeners and command executors. It then reacts to three things: a player joining, which can
 * start a random teleport followed by a per-player cooldown; the /spawn command, which can start a
 * delayed teleport to a stored spawn point; and server list pings, which can rewrite the MOTD and
 * the player cap. The static instance fields and the two cooldown maps are filled in onEnable, so
 * every handler relies on onEnable having run first.
 */
package me.tortetec;

import com.google.common.collect.Maps;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.jep.commands.AdminCommands;
import me.jep.commands.MotdCommands;
import me.jep.events.JoinBook;
import me.jep.events.JoinBossBar;
import me.jep.events.JoinCommands;
import me.jep.events.JoinFW;
import me.jep.events.JoinKit;
import me.jep.events.JoinLogin;
import me.jep.events.JoinMech;
import me.jep.events.JoinPotion;
import me.jep.events.JoinTitle;
import me.jep.events.OnJoin;
import me.jep.events.OnLeave;
import me.jep.events.SpecialFX;
import me.jep.managers.KitManager;
import me.jep.utils.Base64Encoder;
import me.jep.utils.SetSpawn;
import me.jep.utils.VersionManager;
import me.jep.utils.config.DataManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

/**
 * The class is both the plugin entry point and a listener, so JoinRTP and onPing take effect
 * through the registerEvents(this, this) call in onEnable.
 */
public class JEP extends JavaPlugin implements Listener {
	
	/**
	 * Both static fields are set to the same object in onEnable and stay null before that.
	 */
	public static JEP plugin;
	public static JEP instance;
	/**
	 * Pending /spawn teleports, keyed by Player. An entry exists only between scheduling the task
	 * and the moment it runs.
	 */
	public Map<Player, BukkitTask> spawnTasks = Maps.newHashMap();
	public Map<Player, BukkitTask> tasks;
	public String MainConfig;
	public Base64Encoder base64Encoder;
	public KitManager kitManager;
	
	/**
	 * Returns the static field, so callers get null if onEnable has not run yet.
	 */
	public static JEP getInstance() {
	    return instance;
	}
	
	/**
	 * Looks the instance up through JavaPlugin's own registry, so it works without the static
	 * fields being set.
	 */
	public static Plugin getPlugin() {
		return getPlugin(JEP.class);
	}
		public File datafile;
	    public FileConfiguration data;
		FileConfiguration config;
	    /**
	     * Seconds of random-teleport cooldown left, keyed by player UUID. Having an entry here is
	     * what marks a cooldown as active.
	     */
	    private HashMap<UUID, Integer> cooldownTime;
	    /**
	     * The repeating task that counts down each cooldownTime entry. It is removed together with
	     * that entry.
	     */
	    private HashMap<UUID, BukkitRunnable> cooldownTask;
	    
	       
	/**
	 * The cooldown maps are created before any listener is registered, so JoinRTP never sees them
	 * null.
	 */
	public void onEnable() {
		plugin = this;   	
	    instance = this;
		cooldownTime = new HashMap<>();
		cooldownTask = new HashMap<>();
		base64Encoder = new Base64Encoder();
		kitManager = new KitManager();
		PluginManager pm = Bukkit.getPluginManager();
		// Registers this object's own handlers, JoinRTP and onPing.
		pm.registerEvents(this, this);
		EventsRegister();
        this.getCommand("setspawn").setExecutor(new SetSpawn(this));
        this.getCommand("delspawn").setExecutor(new SetSpawn(this));
        this.getCommand("spawnhelp").setExecutor(new AdminCommands(this));
        this.getCommand("joineventsplus").setExecutor(new AdminCommands(this));
		this.getCommand("motd").setExecutor(new MotdCommands());
		// saveDefaultConfig writes the bundled config.yml when it is absent, so configMain
		// normally finds the file already in place and only records its path.
		saveDefaultConfig();
		configMain();
		getInstance().getConfig();
		DataManager.getManager().setupFiles();
        DataManager.getManager().reloadConfig();
		VersionManager.getManager().setupFiles();
	}	
	
	/**
	 * Each listener gets a fresh instance, so the SetSpawn, AdminCommands and MotdCommands objects
	 * here are separate from the ones set as command executors in onEnable.
	 */
	public void EventsRegister() {
		
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(new SetSpawn(this), this);
		pm.registerEvents(new DataManager(this), this);
		pm.registerEvents(new OnJoin(this), this);
		pm.registerEvents(new OnLeave(this), this);
		pm.registerEvents(new JoinPotion(this), this);
		pm.registerEvents(new JoinFW(), this);
		pm.registerEvents(new SpecialFX(), this);
		pm.registerEvents(new JoinMech(), this);
		pm.registerEvents(new JoinBossBar(this), this);
		pm.registerEvents(new MotdCommands(), this);
		pm.registerEvents(new JoinBook(this), this);
		pm.registerEvents(new JoinTitle(this), this);
		pm.registerEvents(new JoinLogin(), this);
		pm.registerEvents(new AdminCommands(this), this);
		pm.registerEvents(new JoinCommands(this), this);
		pm.registerEvents(new JoinKit(), this);

		
	}

    /**
     * Stores the config path in MainConfig. When the file is missing, it copies the defaults into
     * the loaded config and writes it out.
     */
    public void configMain()
    {
        File file = new File(this.getDataFolder(), "config.yml");
        this.MainConfig = file.getPath();
        if (!file.exists())
        {
            getConfig().options().copyDefaults(true);
            this.saveConfig();
        }
    }
    

	/** 
     * This is the char that is used to indicate that the next character is a formatting char, ('§' aka 167)
     */
    public static final char COLOR_CHAR = ChatColor.COLOR_CHAR;
    
    /**
     * Translates hex color codes written as replacePrefix#RRGGBBreplaceSuffix
     * into the '§x§R§R§G§G§B§B' format.
     *
     * @param replacePrefix the text in front of the hex color, used as part of a regex
     * @param replaceSuffix the text after the hex color, used as part of a regex
     * @param message       the String with the hex codes to replace.
     */
    public String translateHexColorCodes(String replacePrefix, String replaceSuffix, String message) {
        final Pattern hexPattern;
        
        // The prefix and suffix are joined into the regex as-is, so regex metacharacters in them
        // must already be escaped. Group 1 holds the six hex digits after the '#'.
        hexPattern = Pattern.compile(replacePrefix + "#([A-Fa-f0-9]{6})" + replaceSuffix);
        
        // appendReplacement copies the text between matches plus the replacement into the buffer.
        // Each "#RRGGBB" (7 chars) grows to 14 chars, so the extra 32 chars of capacity make room
        // for a few matches before the buffer grows.
        final Matcher matcher = hexPattern.matcher(message);
        final StringBuffer buffer = new StringBuffer(message.length() + 32);
        while (matcher.find()) {
            final String group = matcher.group(1);
            // For "#FF0000" this produces §x§F§F§0§0§0§0.
            matcher.appendReplacement(buffer, COLOR_CHAR + "x"
                    + COLOR_CHAR + group.charAt(0) + COLOR_CHAR + group.charAt(1)
                    + COLOR_CHAR + group.charAt(2) + COLOR_CHAR + group.charAt(3)
                    + COLOR_CHAR + group.charAt(4) + COLOR_CHAR + group.charAt(5)
            );
        }
        // appendTail adds whatever follows the last match. If nothing matched, the result has the
        // same content as message.
        return matcher.appendTail(buffer).toString();
    }
    
    

	/**
	 * The config section is chosen by join history: a first-time player reads
	 * Random-Teleport.First-Join.*, anyone else reads Every-Join.*.
	 */
	@EventHandler
	public void JoinRTP(PlayerJoinEvent e) {
	    final Player player = e.getPlayer();
	    String joinType = player.hasPlayedBefore() ? "Every-Join" : "First-Join";
	    if (plugin.getConfig().getBoolean("Random-Teleport." + joinType + ".Enabled")) {
	    	if (cooldownTime.containsKey(player.getUniqueId())) {
	            // While a cooldown entry exists, the player only gets the cooldown message, with
	            // $time$ replaced by the seconds left, and is not teleported.
	            player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Cooldown-Messages.Cooldown-Active.Message").replace("$time$", String.valueOf(cooldownTime.get(player.getUniqueId())))));
	            return;
	        }
	    	
	    	// Kept so the distance travelled can be reported after the delayed teleport.
	    	final Location originalLocation = player.getLocation();
	        Location teleportLocation = null;
	        // Pick random columns until one has solid ground that is not water or lava
	        while (teleportLocation == null) {
	            int maxRadius = getConfig().getInt("MaxRadius");
	            int minRadius = getConfig().getInt("MinRadius");
	            // Random.nextInt requires a positive bound, so MaxRadius must be greater than
	            // MinRadius. The result lies in [MinRadius, MaxRadius). For example, with
	            // MinRadius 100 and MaxRadius 1000, x falls in 100..999 or -999..-100. The sign of
	            // x and z is picked at random, so every quadrant around the origin can be chosen.
	            int x = (new Random().nextInt(maxRadius - minRadius) + minRadius) * (new Random().nextBoolean() ? 1 : -1);
	            int z = (new Random().nextInt(maxRadius - minRadius) + minRadius) * (new Random().nextBoolean() ? 1 : -1);
	            // The column starts at y 0, and the highest block's Y then becomes the starting
	            // height for the downward scan.
	            Location location = new Location(player.getWorld(), x, 0, z);
	            int y = location.getWorld().getHighestBlockYAt(location);
	            location.setY(y);
	            // Scans down from the highest block. Air steps one block down; water or lava (any
	            // material whose name contains those words) abandons the column and leaves
	            // teleportLocation null so a new column is drawn; any other block is accepted.
	            while (location.getBlockY() > 0) {
	                Material type = location.getBlock().getType();
	                if (type.name().contains("WATER") || type.name().contains("LAVA")) {
	                    break;
	                } else if (type != Material.AIR) {
	                    teleportLocation = location;
	                    break;
	                } else {
	                    location.subtract(0, 1, 0);
	                }
	            }
	        }    	
	      if (teleportLocation != null) {
	            player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Teleport-Message.Before")));
	            // The delayed task uses its own copy, taken when the teleport is scheduled.
	            final Location finalTeleportLocation = teleportLocation.clone();
	            // Runs after 3 * 20 = 60 ticks, about three seconds at the normal 20 ticks per
	            // second.
	            new BukkitRunnable() {
	                public void run() {
	                    // Y is raised by 1 so the player stands on top of the chosen solid block,
	                    // not inside it.
	                    player.teleport(new Location(player.getWorld(), finalTeleportLocation.getX(), finalTeleportLocation.getY() + 1, finalTeleportLocation.getZ()));
	                    FileConfiguration config = plugin.getConfig();
	                    // $distance$ is truncated by the int cast (523.8 becomes 523). $x, $y and
	                    // $z are rounded, and $y is the ground block's Y, not the raised one.
	                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Teleport-Message.After").replace("$distance$", String.valueOf((int) finalTeleportLocation.distance(originalLocation))))
	                    		.replace("$x", Long.toString(Math.round(finalTeleportLocation.getX())))
	                    		.replace("$y", Long.toString(Math.round(finalTeleportLocation.getY())))
	                    		.replace("$z", Long.toString(Math.round(finalTeleportLocation.getZ()))));
	                    if (config.getBoolean("Particles.Enabled")) {
		                    // Particle.valueOf throws IllegalArgumentException if Particles.Effect
		                    // is not an exact enum name.
		                    player.spawnParticle(Particle.valueOf(config.getString("Particles.Effect")), player.getLocation().add(0, 1, 0), 50);
		                }
	                    // Both effects last 40 ticks, about two seconds. Resistance uses amplifier
	                    // 255 and blindness amplifier 1.
	                    player.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 40, 255, true, false));
	                	if (config.getBoolean("Blindness-Effect")) {
	                		player.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 40, 1, false, false));
		                }
	                }
	            }.runTaskLater(this, 3 * 20); 
	            FileConfiguration config = plugin.getConfig();
	            // The cooldown starts when the teleport is scheduled, not when it happens.
	            // Integer.valueOf throws NumberFormatException if Cooldown-Time is not a whole
	            // number.
	            cooldownTime.put(player.getUniqueId(), Integer.valueOf(config.getString("Cooldown-Time")));
                cooldownTask.put(player.getUniqueId(), new BukkitRunnable() {
                    public void run() {
                        // This ticks once per second and counts down the seconds left. Entries are
                        // removed once the count reaches 0 or less, so a Cooldown-Time of 0 or
                        // below ends after the first second.
                        cooldownTime.put(player.getUniqueId(), cooldownTime.get(player.getUniqueId()) - 1);
                    	if (cooldownTime.get(player.getUniqueId()) <= 0) {
                            cooldownTime.remove(player.getUniqueId());
                            cooldownTask.remove(player.getUniqueId());
                            cancel();
                            FileConfiguration config = plugin.getConfig();
                            if (config.getBoolean("Cooldown-Messages.Cooldown-Ended.Enabled")) {
                                player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Cooldown-Messages.Cooldown-Ended.Message")));
                            }
                        }
                    }
                });
                // The first tick comes after 20 ticks and then repeats every 20. With
                // Cooldown-Time 5, the count goes 4, 3, 2, 1, 0, and the entry is removed after
                // about five seconds.
                cooldownTask.get(player.getUniqueId()).runTaskTimer(this, 20, 20);
	            
	            
	        }
	    }
	}
	
	/**
	 * Only the "spawn" command with no arguments is handled. Any other command or argument count
	 * returns false, which makes Bukkit show the usage text.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String alias, String[] args) {
    // Only players have a place to go; anyone else gets the usage text.
    if (!(sender instanceof Player)) {
        return false;
    }
    Player p = (Player) sender;
    DataManager data = DataManager.getManager();    
    FileConfiguration config = plugin.getConfig();
    if (cmd.getName().equalsIgnoreCase("spawn") && args.length == 0) {        
        // The data file has no setspawn section until a spawn has been stored, so the player gets
        // the Spawn-Not-Set message instead.
        if (data.getConfig().getConfigurationSection("setspawn") == null) {
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("Spawn-Not-Set")));                
             return true;
        }
        if (config.getBoolean("Teleport-Started.Enabled")) {
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("Teleport-Started.Message")));        
        }
        World w = Bukkit.getServer().getWorld(data.getConfig().getString("setspawn.world"));
        double x = data.getConfig().getDouble("setspawn.x");
        double y = data.getConfig().getDouble("setspawn.y");
        double z = data.getConfig().getDouble("setspawn.z");
        float yaw = (float) data.getConfig().getDouble("setspawn.yaw");
        float pitch = (float) data.getConfig().getDouble("setspawn.pitch");
        	
        Location loc = new Location(w, x, y, z, yaw, pitch);
        // Allows one pending teleport per player. Another /spawn while one is pending falls
        // through to return false.
        if (!spawnTasks.containsKey(p)) {
        	// The delay is Teleport-Cooldown seconds converted to ticks, so 5 gives 100 ticks.
        	spawnTasks.put(p, new BukkitRunnable() {
                public void run() {
                	p.teleport(loc);
                	if (config.getBoolean("Spawn-Greeting.Enabled")) {
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("Spawn-Greeting.Message")));        
                	}
                	if (config.getBoolean("Spawn-Particle")) {
                		// Ring of sparks moving outwards from the player
                		for (double i = 0; i < 2 * Math.PI; i += Math.PI / 8) { 
                		    double x = Math.cos(i)* 0.4;
                		    double z = Math.sin(i) * 0.4;
                		    // atan2 gets the angle i back from the point, so the velocity is a
                		    // unit vector pointing straight out from the player.
                		    double originRad = Math.atan2(z, x);
                		    double velocityX = Math.cos(originRad);
                		    double velocityZ = Math.sin(originRad);
                		    // With count 0, spawnParticle uses the offsets as a direction and the
                		    // last argument (0.07) as the speed.
                		    p.spawnParticle(Particle.FIREWORKS_SPARK, p.getLocation().clone().add(x, 0.75 ,z), 0, velocityX, 0, velocityZ,0.07);    
                		}
                	}
                	// Clearing the entry when the task runs lets the player use /spawn again.
                	spawnTasks.remove(p);
                }
            }.runTaskLater(this, 20L*config.getInt("Teleport-Cooldown")));
        	return true;
        }
    }
	return false;

	}

	
	@EventHandler
	public void onPing(ServerListPingEvent e) {
		// The MOTD is only changed when the Standard message is enabled. If Maintenance is also
		// enabled, its lines replace the standard ones.
		FileConfiguration config = getPlugin().getConfig();
		if (config.getBoolean("Server-MOTD.Messages.Standard.Enabled")) {
			if (!(config.getBoolean("Server-MOTD.Messages.Maintenance.Enabled"))) {
				String line1 = config.getString("Server-MOTD.Messages.Standard.Line-1");
				String line2 = config.getString("Server-MOTD.Messages.Standard.Line-2");
				// Every '&' becomes the section sign, so a literal ampersand in the text also
				// turns into a colour prefix.
				line1 = line1.replace("&", "§");
				line2 = line2.replace("&", "§");
				// The two configured lines appear as the first and second lines of the server list
				// entry.
				e.setMotd(line1 + "\n" + line2);
			} else {
				String line1 = config.getString("Server-MOTD.Messages.Maintenance.Line-1");
				String line2 = config.getString("Server-MOTD.Messages.Maintenance.Line-2");
				line1 = line1.replace("&", "§");
				line2 = line2.replace("&", "§");
				e.setMotd(line1 + "\n" + line2);
			}
		}
		if (config.getBoolean("Server-MOTD.Server-Players.Unlimited")) {
			// Always shows one free slot, so 12 players online shows a maximum of 13.
			e.setMaxPlayers(Bukkit.getOnlinePlayers().size() + 1);
		} else {
			if (config.getBoolean("Server-MOTD.Server-Players.Max-Count.Enabled")) {
				// Only the number shown in the server list changes here.
				e.setMaxPlayers(config.getInt("Server-MOTD.Server-Players.Max-Count.Amount"));
			}
		}
	}

}
