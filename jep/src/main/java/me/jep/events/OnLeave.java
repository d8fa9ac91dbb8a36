/*
 * Replaces the server's quit message with configured broadcasts chosen by the leaving player's
 * permissions. Every handler gets the same PlayerQuitEvent and decides on its own, because Bukkit
 * sets no order among them. disableLeave blanks the message when a config flag is set. defaultQuit
 * and the sixteen rank handlers blank it and, when the player holds the matching permission,
 * schedule a one-shot task 20 ticks later; that task reads a config template, fills in the
 * player's names, converts '&' colour codes and broadcasts the result. opQuit does the same for
 * holders of "*", using its own flag and template.
 */
package me.jep.events;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.tortetec.JEP;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class OnLeave implements Listener {
	
	 /**
	  * Set by the constructor and used for the config reads in disableLeave, defaultQuit and
	  * opQuit; the scheduled tasks read through the static JEP.plugin instead.
	  */
	 private JEP plugin;
	 
	 //Hex Colour Scheme
	public static final char COLOR_CHAR = ChatColor.COLOR_CHAR;
	
	/**
	 * Rewrites each match of startTag, '#', six hex digits and endTag into the chat hex form:
	 * COLOR_CHAR, 'x', then COLOR_CHAR before each digit. startTag and endTag are joined into the
	 * regex as given, so callers must escape any regex metacharacters in them. Example: startTag
	 * "&", endTag "" and "&#FF8800Hi" give §x§F§F§8§8§0§0Hi. A message with no match comes back
	 * unchanged.
	 */
	public String translateHexColorCodes(String startTag, String endTag, String message)
	{
	    // Digits may be upper or lower case and exactly six are needed, so "&#FFF" stays plain
	    // text; with "&#FF88001" the first six are used and the trailing "1" is kept.
	    final Pattern hexPattern = Pattern.compile(startTag + "#([A-Fa-f0-9]{6})" + endTag);
	    Matcher matcher = hexPattern.matcher(message);
	    // The capacity is only a hint. Each replacement is 14 characters long (COLOR_CHAR and 'x',
	    // plus six COLOR_CHAR-digit pairs), and the buffer grows past the hint when needed.
	    StringBuffer buffer = new StringBuffer(message.length() + 4 * 8);
	    while (matcher.find())
	    {
	        // Group 1 holds the six hex digits without the leading '#'.
	        String group = matcher.group(1);
	        // appendReplacement copies the text before this match, then the replacement. The
	        // replacement holds only hex digits, 'x' and the section sign, with no '$' or
	        // backslash, so nothing in it is read as a group reference.
	        matcher.appendReplacement(buffer, COLOR_CHAR + "x"
	                + COLOR_CHAR + group.charAt(0) + COLOR_CHAR + group.charAt(1)
	                + COLOR_CHAR + group.charAt(2) + COLOR_CHAR + group.charAt(3)
	                + COLOR_CHAR + group.charAt(4) + COLOR_CHAR + group.charAt(5)
	                );
	    }
	    // appendTail adds the text after the last match, or the whole message when nothing
	    // matched.
	    return matcher.appendTail(buffer).toString();
	}
	 
	 /**
	  * The plugin must be non-null: disableLeave dereferences it on every quit, and defaultQuit
	  * and opQuit do too.
	  */
	 public OnLeave(JEP plugin) {
	        this.plugin = plugin;
	    }
		/**
		 * Blanks the quit line when DisableJoinLeave is true. The other handlers never read this
		 * flag, so their scheduled broadcasts still go out. getBoolean gives false for an absent
		 * key that has no default.
		 */
		@EventHandler
		public void disableLeave(final PlayerQuitEvent e) {
			
		if(plugin.getConfig().getBoolean("DisableJoinLeave")) {
			e.setQuitMessage("");
		}
	}
		/**
		 * The flag is read with getString and tested with contains("true"). A YAML boolean true
		 * reads back as the string "true", and any text containing "true" also passes. The key
		 * must exist: an absent key with no default gives null, and contains then throws.
		 */
		@EventHandler
		   void defaultQuit(PlayerQuitEvent e)
		    {
				
				//Configs
				final FileConfiguration config = plugin.getConfig();
				
				final Player player = e.getPlayer();
		        
		        if(config.getString("DefaultLeaveMsg").contains("true")) {
		        	
		        	// This is a separate if, not part of the chain below, so an op who also holds
		        	// jep.default is blanked here and still gets the scheduled broadcast.
		        	if(player.isOp()) {
		        		e.setQuitMessage("");
		        	}
		        	
	                // Holders of "*" stop here and never reach the jep.default branch, so their
	                // only possible broadcast comes from opQuit.
	                if (player.hasPermission("*")) {
	                	e.setQuitMessage("");
	                }
	                else if (player.hasPermission("jep.default")) {
	                	e.setQuitMessage("");
	                	
	                	// The task runs on the main thread after 20 ticks, one second at full tick
	                	// rate. The Player is captured as final so the task can still read its
	                	// names after the quit. The template is fetched when the task runs, so a
	                	// config reload within that second is picked up.
	                	Bukkit.getScheduler().scheduleSyncDelayedTask(JEP.plugin, new Runnable() {
	                	    public void run() {
				                            // DefaultLeaveMessage must be present; a null here
				                            // fails at the contains call on the next line.
				                            String defaultMsg = JEP.plugin.getConfig().getString("DefaultLeaveMessage");

						    // %player% is filled first with the display name, then %username% with
						    // the account name, and every occurrence is replaced. A display name
						    // that itself contains "%username%" gets that text replaced too.
						    // Example: "&e%player% left" with display name "Bob" gives "&eBob
						    // left".
						    if (defaultMsg.contains("%player%")) {
						    	defaultMsg = defaultMsg.replace("%player%", player.getDisplayName());
						    	
						    }
						    if (defaultMsg.contains("%username%")) {
						    	defaultMsg = defaultMsg.replace("%username%", player.getName());
						    }
						    // Any version string containing "1.16" or "1.17" takes this branch,
						    // and the "1.16.5" and "1.17.1" tests match only strings those already
						    // match. Here every '&' becomes '§', even one that starts no code, so
						    // "Tom & Jerry" arrives as "Tom § Jerry".
						    if(Bukkit.getServer().getVersion().contains("1.16") || Bukkit.getServer().getVersion().contains("1.16.5") || Bukkit.getServer().getVersion().contains("1.17") || Bukkit.getServer().getVersion().contains("1.17.1")) {
						    	
						    	defaultMsg = defaultMsg.replace("&", "§");
						    }
						
						    else {
						      // On other versions only an '&' followed by a recognised colour or
						      // format character is converted, so a lone '&' stays as text.
						      defaultMsg = ChatColor.translateAlternateColorCodes('&', defaultMsg);
						    }
						    // Sent as its own chat broadcast, apart from the event's quit message,
						    // which this handler has already left blank.
						    Bukkit.broadcastMessage(defaultMsg);
	                	    }
	                	}, 20L);
	                }
	              }
		}
			/**
			 * Same flow as defaultQuit but with no config switch: a player holding jep.leaverank.1
			 * always gets the broadcast, and ops and "*" holders are blanked on every quit even
			 * when no rank template is configured.
			 */
			@EventHandler
			   void rank1Quit(PlayerQuitEvent e)
			    {
						
						final Player player = e.getPlayer();
						
				    	//Player is OP
	                if(player.isOp()) {
	                	// The op check sits outside the chain, so an op holding jep.leaverank.1 is
	                	// blanked here, blanked again below and then broadcast.
	                	e.setQuitMessage("");
	                }	    	
						
	                // A "*" holder is blanked but skips every rank branch.
	                if (player.hasPermission("*")) {
	                	e.setQuitMessage("");
	                }
	                
	                else if (player.hasPermission("jep.leaverank.1")) {
	                	e.setQuitMessage("");
	                	
	                	// Permission is tested at quit time only; a task already scheduled still
	                	// runs even if the permission changes before it fires.
	                	Bukkit.getScheduler().scheduleSyncDelayedTask(JEP.plugin, new Runnable() {
	                	    public void run() {
				                            // Leave-Rank1 must exist; each rank reads its own key,
				                            // so a missing one affects only players holding that
				                            // rank.
				                            String rank1Msg = JEP.plugin.getConfig().getString("Leave-Rank1");

						    if (rank1Msg.contains("%player%")) {
						    	rank1Msg = rank1Msg.replace("%player%", player.getDisplayName());
						    	
						    }
						    if (rank1Msg.contains("%username%")) {
						    	rank1Msg = rank1Msg.replace("%username%", player.getName());
						    }
						    // The same version rule as in defaultQuit: 1.16 and 1.17 replace every
						    // '&', other versions convert only valid codes.
						    if(Bukkit.getServer().getVersion().contains("1.16") || Bukkit.getServer().getVersion().contains("1.16.5") || Bukkit.getServer().getVersion().contains("1.17") || Bukkit.getServer().getVersion().contains("1.17.1")) {
						    	
						    	rank1Msg = rank1Msg.replace("&", "§");
						    }
						
						    else {
						      rank1Msg = ChatColor.translateAlternateColorCodes('&', rank1Msg);
						    }
	                	        // Example: "&c%player% &7left" with display name "Ann" broadcasts
	                	        // "§cAnn §7left" on either branch.
	                	        Bukkit.broadcastMessage(rank1Msg);
	                	    }
	                	}, 20L);
	                }
			  }
			/**
			 * Rank 2 follows rank1Quit exactly; a player holding ranks 1 and 2 gets both
			 * templates, one second after the quit, in an order Bukkit does not fix.
			 */
			@EventHandler
			   void rank2Quit(PlayerQuitEvent e)
			    {
						
						final Player player = e.getPlayer();
						
					//Player is OP
					if(player.isOp()) {
	                	// The quit line is blanked before any task is scheduled, so it stays
	                	// hidden even if the template later fails to load.
	                	e.setQuitMessage("");
	                } 	    	
						
	                if (player.hasPermission("*")) {
	                	e.setQuitMessage("");
	                }
	                else if (player.hasPermission("jep.leaverank.2")) {
	                	e.setQuitMessage("");
	                	
	                	Bukkit.getScheduler().scheduleSyncDelayedTask(JEP.plugin, new Runnable() {
	                	    public void run() {
				                            // Leave-Rank2 is read inside the task, so it must
				                            // still be present a second after the quit.
				                            String rank2Msg = JEP.plugin.getConfig().getString("Leave-Rank2");

						    if (rank2Msg.contains("%player%")) {
						    	rank2Msg = rank2Msg.replace("%player%", player.getDisplayName());
						    	
						    }
						    if (rank2Msg.contains("%username%")) {
						    	rank2Msg = rank2Msg.replace("%username%", player.getName());
						    }
						    if(Bukkit.getServer().getVersion().contains("1.16") || Bukkit.getServer().getVersion().contains("1.16.5") || Bukkit.getServer().getVersion().contains("1.17") || Bukkit.getServer().getVersion().contains("1.17.1")) {
						    	
						    	rank2Msg = rank2Msg.replace("&", "§");
						    }
						
						    else {
						      rank2Msg = ChatColor.translateAlternateColorCodes('&', rank2Msg);
						    }
	                	        Bukkit.broadcastMessage(rank2Msg);
	                	    }
	                	}, 20L);
	                }
			  }
			/**
			 * Rank 3 variant; permission names are compared as whole strings, so jep.leaverank.3
			 * is unrelated to jep.leaverank.13.
			 */
			@EventHandler
			   void rank3Quit(PlayerQuitEvent e)
			    {
						
						final Player player = e.getPlayer();
						
					//Player is OP
					if(player.isOp()) {
	                	// The op blanking runs whether or not the player holds jep.leaverank.3.
	                	e.setQuitMessage("");
	                } 	    	
						
	                if (player.hasPermission("*")) {
	                	e.setQuitMessage("");
	                }
	                else if (player.hasPermission("jep.leaverank.3")) {
	                	e.setQuitMessage("");
	                	
	                	Bukkit.getScheduler().scheduleSyncDelayedTask(JEP.plugin, new Runnable() {
	                	    public void run() {
				                            // Reads Leave-Rank3 through the static JEP.plugin when
				                            // the task fires.
				                            String rank3Msg = JEP.plugin.getConfig().getString("Leave-Rank3");

						    if (rank3Msg.contains("%player%")) {
						    	rank3Msg = rank3Msg.replace("%player%", player.getDisplayName());
						    	
						    }
						    if (rank3Msg.contains("%username%")) {
						    	rank3Msg = rank3Msg.replace("%username%", player.getName());
						    }
						    if(Bukkit.getServer().getVersion().contains("1.16") || Bukkit.getServer().getVersion().contains("1.16.5") || Bukkit.getServer().getVersion().contains("1.17") || Bukkit.getServer().getVersion().contains("1.17.1")) {
						    	
						    	rank3Msg = rank3Msg.replace("&", "§");
						    }
						
						    else {
						      rank3Msg = ChatColor.translateAlternateColorCodes('&', rank3Msg);
						    }
	                	        Bukkit.broadcastMessage(rank3Msg);
	                	    }
	                	}, 20L);
	                }
			  }
			/**
			 * Rank 4 variant; two players quitting in the same tick each get their own task and
			 * their own captured Player.
			 */
			@EventHandler
			   void rank4Quit(PlayerQuitEvent e)
			    {
						
						final Player player = e.getPlayer();
						
					//Player is OP
					if(player.isOp()) {
	                	e.setQuitMessage("");
	                } 	    	
						
	                if (player.hasPermission("*")) {
	                	e.setQuitMessage("");
	                }
	                else if (player.hasPermission("jep.leaverank.4")) {
	                	e.setQuitMessage("");
	                	
	                	Bukkit.getScheduler().scheduleSyncDelayedTask(JEP.plugin, new Runnable() {
	                	    public void run() {
				                            // Leave-Rank4 is required for players holding
				                            // jep.leaverank.4.
				                            String rank4Msg = JEP.plugin.getConfig().getString("Leave-Rank4");

						    if (rank4Msg.contains("%player%")) {
						    	rank4Msg = rank4Msg.replace("%player%", player.getDisplayName());
						    	
						    }
						    if (rank4Msg.contains("%username%")) {
						    	rank4Msg = rank4Msg.replace("%username%", player.getName());
						    }
						    if(Bukkit.getServer().getVersion().contains("1.16") || Bukkit.getServer().getVersion().contains("1.16.5") || Bukkit.getServer().getVersion().contains("1.17") || Bukkit.getServer().getVersion().contains("1.17.1")) {
						    	
						    	rank4Msg = rank4Msg.replace("&", "§");
						    }
						
						    else {
						      rank4Msg = ChatColor.translateAlternateColorCodes('&', rank4Msg);
						    }
	                	        Bukkit.broadcastMessage(rank4Msg);
	                	    }
	                	}, 20L);
	                }
			  }
			/**
			 * Rank 5 variant with the same op, "*" and permission order.
			 */
			@EventHandler
			   void rank5Quit(PlayerQuitEvent e)
			    {
						
						final Player player = e.getPlayer();
						
					//Player is OP
					if(player.isOp()) {
	                	e.setQuitMessage("");
	                } 	    	
						
	                if (player.hasPermission("*")) {
	                	e.setQuitMessage("");
	                }
	                else if (player.hasPermission("jep.leaverank.5")) {
	                	e.setQuitMessage("");
	                	
	                	Bukkit.getScheduler().scheduleSyncDelayedTask(JEP.plugin, new Runnable() {
	                	    public void run() {
				                            // A null Leave-Rank5 fails at the contains call below.
				                            String rank5Msg = JEP.plugin.getConfig().getString("Leave-Rank5");

						    if (rank5Msg.contains("%player%")) {
						    	rank5Msg = rank5Msg.replace("%player%", player.getDisplayName());
						    	
						    }
						    if (rank5Msg.contains("%username%")) {
						    	rank5Msg = rank5Msg.replace("%username%", player.getName());
						    }
						    if(Bukkit.getServer().getVersion().contains("1.16") || Bukkit.getServer().getVersion().contains("1.16.5") || Bukkit.getServer().getVersion().contains("1.17") || Bukkit.getServer().getVersion().contains("1.17.1")) {
						    	
						    	rank5Msg = rank5Msg.replace("&", "§");
						    }
						
						    else {
						      rank5Msg = ChatColor.translateAlternateColorCodes('&', rank5Msg);
						    }
	                	        Bukkit.broadcastMessage(rank5Msg);
	                	    }
	                	}, 20L);
	                }
			  }
			/**
			 * Rank 6 variant; the delay is 20 ticks, and changing it here shifts only rank 6's
			 * broadcast.
			 */
			@EventHandler
			   void rank6Quit(PlayerQuitEvent e)
			    {
						
						final Player player = e.getPlayer();
						
					//Player is OP
					if(player.isOp()) {
	                	e.setQuitMessage("");
	                } 	    	
						
	                if (player.hasPermission("*")) {
	                	e.setQuitMessage("");
	                }
	                else if (player.hasPermission("jep.leaverank.6")) {
	                	e.setQuitMessage("");
	                	
	                	Bukkit.getScheduler().scheduleSyncDelayedTask(JEP.plugin, new Runnable() {
	                	    public void run() {
				                            // Leave-Rank6 is read fresh on each run.
				                            String rank6Msg = JEP.plugin.getConfig().getString("Leave-Rank6");

						    if (rank6Msg.contains("%player%")) {
						    	rank6Msg = rank6Msg.replace("%player%", player.getDisplayName());
						    	
						    }
						    if (rank6Msg.contains("%username%")) {
						    	rank6Msg = rank6Msg.replace("%username%", player.getName());
						    }
						    if(Bukkit.getServer().getVersion().contains("1.16") || Bukkit.getServer().getVersion().contains("1.16.5") || Bukkit.getServer().getVersion().contains("1.17") || Bukkit.getServer().getVersion().contains("1.17.1")) {
						    	
						    	rank6Msg = rank6Msg.replace("&", "§");
						    }
						
						    else {
						      rank6Msg = ChatColor.translateAlternateColorCodes('&', rank6Msg);
						    }
	                	        Bukkit.broadcastMessage(rank6Msg);
	                	    }
	                	}, 20L);
	                }
			  }
			/**
			 * Rank 7 variant; the contains checks below only avoid work, since replace returns the
			 * same text when the placeholder is absent.
			 */
			@EventHandler
			   void rank7Quit(PlayerQuitEvent e)
			    {
						
						final Player player = e.getPlayer();
						
					//Player is OP
					if(player.isOp()) {
	                	e.setQuitMessage("");
	                } 	    	
						
	                if (player.hasPermission("*")) {
	                	e.setQuitMessage("");
	                }
	                else if (player.hasPermission("jep.leaverank.7")) {
	                	e.setQuitMessage("");
	                	
	                	Bukkit.getScheduler().scheduleSyncDelayedTask(JEP.plugin, new Runnable() {
	                	    public void run() {
				                            // Leave-Rank7 is required for players holding
				                            // jep.leaverank.7.
				                            String rank7Msg = JEP.plugin.getConfig().getString("Leave-Rank7");

						    if (rank7Msg.contains("%player%")) {
						    	rank7Msg = rank7Msg.replace("%player%", player.getDisplayName());
						    	
						    }
						    if (rank7Msg.contains("%username%")) {
						    	rank7Msg = rank7Msg.replace("%username%", player.getName());
						    }
						    if(Bukkit.getServer().getVersion().contains("1.16") || Bukkit.getServer().getVersion().contains("1.16.5") || Bukkit.getServer().getVersion().contains("1.17") || Bukkit.getServer().getVersion().contains("1.17.1")) {
						    	
						    	rank7Msg = rank7Msg.replace("&", "§");
						    }
						
						    else {
						      rank7Msg = ChatColor.translateAlternateColorCodes('&', rank7Msg);
						    }
	                	        Bukkit.broadcastMessage(rank7Msg);
	                	    }
	                	}, 20L);
	                }
			  }
			/**
			 * Rank 8 variant; templates do not pass through translateHexColorCodes, so on the
			 * 1.16/1.17 branch a "&#RRGGBB" tag reaches chat as "§#RRGGBB".
			 */
			@EventHandler
			   void rank8Quit(PlayerQuitEvent e)
			    {
						
						final Player player = e.getPlayer();
						
					//Player is OP
					if(player.isOp()) {
	                	e.setQuitMessage("");
	                } 	    	
						
	                if (player.hasPermission("*")) {
	                	e.setQuitMessage("");
	                }
	                else if (player.hasPermission("jep.leaverank.8")) {
	                	e.setQuitMessage("");
	                	
	                	Bukkit.getScheduler().scheduleSyncDelayedTask(JEP.plugin, new Runnable() {
	                	    public void run() {
				                            // Leave-Rank8 is required for players holding
				                            // jep.leaverank.8.
				                            String rank8Msg = JEP.plugin.getConfig().getString("Leave-Rank8");

						    if (rank8Msg.contains("%player%")) {
						    	rank8Msg = rank8Msg.replace("%player%", player.getDisplayName());
						    	
						    }
						    if (rank8Msg.contains("%username%")) {
						    	rank8Msg = rank8Msg.replace("%username%", player.getName());
						    }
						    if(Bukkit.getServer().getVersion().contains("1.16") || Bukkit.getServer().getVersion().contains("1.16.5") || Bukkit.getServer().getVersion().contains("1.17") || Bukkit.getServer().getVersion().contains("1.17.1")) {
						    	
						    	rank8Msg = rank8Msg.replace("&", "§");
						    }
						
						    else {
						      rank8Msg = ChatColor.translateAlternateColorCodes('&', rank8Msg);
						    }
	                	        Bukkit.broadcastMessage(rank8Msg);
	                	    }
	                	}, 20L);
	                }
			  }
			/**
			 * Rank 9 variant; a template with %player% twice has both occurrences filled.
			 */
			@EventHandler
			   void rank9Quit(PlayerQuitEvent e)
			    {
						
						final Player player = e.getPlayer();
						
					//Player is OP
					if(player.isOp()) {
	                	e.setQuitMessage("");
	                } 	    	
						
	                if (player.hasPermission("*")) {
	                	e.setQuitMessage("");
	                }
	                else if (player.hasPermission("jep.leaverank.9")) {
	                	e.setQuitMessage("");
	                	
	                	Bukkit.getScheduler().scheduleSyncDelayedTask(JEP.plugin, new Runnable() {
	                	    public void run() {
				                            // Leave-Rank9 is required for players holding
				                            // jep.leaverank.9.
				                            String rank9Msg = JEP.plugin.getConfig().getString("Leave-Rank9");

						    if (rank9Msg.contains("%player%")) {
						    	rank9Msg = rank9Msg.replace("%player%", player.getDisplayName());
						    	
						    }
						    if (rank9Msg.contains("%username%")) {
						    	rank9Msg = rank9Msg.replace("%username%", player.getName());
						    }
						    if(Bukkit.getServer().getVersion().contains("1.16") || Bukkit.getServer().getVersion().contains("1.16.5") || Bukkit.getServer().getVersion().contains("1.17") || Bukkit.getServer().getVersion().contains("1.17.1")) {
						    	
						    	rank9Msg = rank9Msg.replace("&", "§");
						    }
						
						    else {
						      rank9Msg = ChatColor.translateAlternateColorCodes('&', rank9Msg);
						    }
	                	        Bukkit.broadcastMessage(rank9Msg);
	                	    }
	                	}, 20L);
	                }
			  }
			/**
			 * Rank 10 variant; from here on, node and key names carry two-digit numbers, such as
			 * jep.leaverank.10 with Leave-Rank10.
			 */
			@EventHandler
			   void rank10Quit(PlayerQuitEvent e)
			    {
						
						final Player player = e.getPlayer();
						
					//Player is OP
					if(player.isOp()) {
	                	e.setQuitMessage("");
	                } 	    	
						
	                if (player.hasPermission("*")) {
	                	e.setQuitMessage("");
	                }
	                else if (player.hasPermission("jep.leaverank.10")) {
	                	e.setQuitMessage("");
	                	
	                	Bukkit.getScheduler().scheduleSyncDelayedTask(JEP.plugin, new Runnable() {
	                	    public void run() {
				                            // Leave-Rank10 is required for players holding
				                            // jep.leaverank.10.
				                            String rank10Msg = JEP.plugin.getConfig().getString("Leave-Rank10");

						    if (rank10Msg.contains("%player%")) {
						    	rank10Msg = rank10Msg.replace("%player%", player.getDisplayName());
						    	
						    }
						    if (rank10Msg.contains("%username%")) {
						    	rank10Msg = rank10Msg.replace("%username%", player.getName());
						    }
						    if(Bukkit.getServer().getVersion().contains("1.16") || Bukkit.getServer().getVersion().contains("1.16.5") || Bukkit.getServer().getVersion().contains("1.17") || Bukkit.getServer().getVersion().contains("1.17.1")) {
						    	
						    	rank10Msg = rank10Msg.replace("&", "§");
						    }
						
						    else {
						      rank10Msg = ChatColor.translateAlternateColorCodes('&', rank10Msg);
						    }
	                	        Bukkit.broadcastMessage(rank10Msg);
	                	    }
	                	}, 20L);
	                }
			  }
			/**
			 * Rank 11 variant with the same blanking and delayed broadcast.
			 */
			@EventHandler
			   void rank11Quit(PlayerQuitEvent e)
			    {
						
						final Player player = e.getPlayer();
						
					//Player is OP
					if(player.isOp()) {
	                	e.setQuitMessage("");
	                } 	    	
						
	                if (player.hasPermission("*")) {
	                	e.setQuitMessage("");
	                }
	                else if (player.hasPermission("jep.leaverank.11")) {
	                	e.setQuitMessage("");
	                	
	                	Bukkit.getScheduler().scheduleSyncDelayedTask(JEP.plugin, new Runnable() {
	                	    public void run() {
				                            // Leave-Rank11 is required for players holding
				                            // jep.leaverank.11.
				                            String rank11Msg = JEP.plugin.getConfig().getString("Leave-Rank11");

						    if (rank11Msg.contains("%player%")) {
						    	rank11Msg = rank11Msg.replace("%player%", player.getDisplayName());
						    	
						    }
						    if (rank11Msg.contains("%username%")) {
						    	rank11Msg = rank11Msg.replace("%username%", player.getName());
						    }
						    if(Bukkit.getServer().getVersion().contains("1.16") || Bukkit.getServer().getVersion().contains("1.16.5") || Bukkit.getServer().getVersion().contains("1.17") || Bukkit.getServer().getVersion().contains("1.17.1")) {
						    	
						    	rank11Msg = rank11Msg.replace("&", "§");
						    }
						
						    else {
						      rank11Msg = ChatColor.translateAlternateColorCodes('&', rank11Msg);
						    }
	                	        Bukkit.broadcastMessage(rank11Msg);
	                	    }
	                	}, 20L);
	                }
			  }
			/**
			 * Rank 12 variant; an op without jep.leaverank.12 is blanked here but gets no rank-12
			 * line.
			 */
			@EventHandler
			   void rank12Quit(PlayerQuitEvent e)
			    {
						
						final Player player = e.getPlayer();
						
					//Player is OP
					if(player.isOp()) {
	                	e.setQuitMessage("");
	                } 	    	
						
	                if (player.hasPermission("*")) {
	                	e.setQuitMessage("");
	                }
	                else if (player.hasPermission("jep.leaverank.12")) {
	                	e.setQuitMessage("");
	                	
	                	Bukkit.getScheduler().scheduleSyncDelayedTask(JEP.plugin, new Runnable() {
	                	    public void run() {
				                            // Leave-Rank12 is required for players holding
				                            // jep.leaverank.12.
				                            String rank12Msg = JEP.plugin.getConfig().getString("Leave-Rank12");

						    if (rank12Msg.contains("%player%")) {
						    	rank12Msg = rank12Msg.replace("%player%", player.getDisplayName());
						    	
						    }
						    if (rank12Msg.contains("%username%")) {
						    	rank12Msg = rank12Msg.replace("%username%", player.getName());
						    }
						    if(Bukkit.getServer().getVersion().contains("1.16") || Bukkit.getServer().getVersion().contains("1.16.5") || Bukkit.getServer().getVersion().contains("1.17") || Bukkit.getServer().getVersion().contains("1.17.1")) {
						    	
						    	rank12Msg = rank12Msg.replace("&", "§");
						    }
						
						    else {
						      rank12Msg = ChatColor.translateAlternateColorCodes('&', rank12Msg);
						    }
	                	        Bukkit.broadcastMessage(rank12Msg);
	                	    }
	                	}, 20L);
	                }
			  }
			/**
			 * Rank 13 variant with the same blanking and delayed broadcast.
			 */
			@EventHandler
			   void rank13Quit(PlayerQuitEvent e)
			    {
						
						final Player player = e.getPlayer();
						
					//Player is OP
					if(player.isOp()) {
	                	e.setQuitMessage("");
	                } 	    	
						
	                if (player.hasPermission("*")) {
	                	e.setQuitMessage("");
	                }
	                else if (player.hasPermission("jep.leaverank.13")) {
	                	e.setQuitMessage("");
	                	
	                	Bukkit.getScheduler().scheduleSyncDelayedTask(JEP.plugin, new Runnable() {
	                	    public void run() {
				                            // Leave-Rank13 is required for players holding
				                            // jep.leaverank.13.
				                            String rank13Msg = JEP.plugin.getConfig().getString("Leave-Rank13");

						    if (rank13Msg.contains("%player%")) {
						    	rank13Msg = rank13Msg.replace("%player%", player.getDisplayName());
						    	
						    }
						    if (rank13Msg.contains("%username%")) {
						    	rank13Msg = rank13Msg.replace("%username%", player.getName());
						    }
						    if(Bukkit.getServer().getVersion().contains("1.16") || Bukkit.getServer().getVersion().contains("1.16.5") || Bukkit.getServer().getVersion().contains("1.17") || Bukkit.getServer().getVersion().contains("1.17.1")) {
						    	
						    	rank13Msg = rank13Msg.replace("&", "§");
						    }
						
						    else {
						      rank13Msg = ChatColor.translateAlternateColorCodes('&', rank13Msg);
						    }
	                	        Bukkit.broadcastMessage(rank13Msg);
	                	    }
	                	}, 20L);
	                }
			  }
			/**
			 * Rank 14 variant with the same blanking and delayed broadcast.
			 */
			@EventHandler
			   void rank14Quit(PlayerQuitEvent e)
			    {
						
						final Player player = e.getPlayer();
						
					//Player is OP
					if(player.isOp()) {
	                	e.setQuitMessage("");
	                } 	    	
						
	                if (player.hasPermission("*")) {
	                	e.setQuitMessage("");
	                }
	                else if (player.hasPermission("jep.leaverank.14")) {
	                	e.setQuitMessage("");
	                	
	                	Bukkit.getScheduler().scheduleSyncDelayedTask(JEP.plugin, new Runnable() {
	                	    public void run() {
				                            // Leave-Rank14 is required for players holding
				                            // jep.leaverank.14.
				                            String rank14Msg = JEP.plugin.getConfig().getString("Leave-Rank14");

						    if (rank14Msg.contains("%player%")) {
						    	rank14Msg = rank14Msg.replace("%player%", player.getDisplayName());
						    	
						    }
						    if (rank14Msg.contains("%username%")) {
						    	rank14Msg = rank14Msg.replace("%username%", player.getName());
						    }
						    if(Bukkit.getServer().getVersion().contains("1.16") || Bukkit.getServer().getVersion().contains("1.16.5") || Bukkit.getServer().getVersion().contains("1.17") || Bukkit.getServer().getVersion().contains("1.17.1")) {
						    	
						    	rank14Msg = rank14Msg.replace("&", "§");
						    }
						
						    else {
						      rank14Msg = ChatColor.translateAlternateColorCodes('&', rank14Msg);
						    }
	                	        Bukkit.broadcastMessage(rank14Msg);
	                	    }
	                	}, 20L);
	                }
			  }
			/**
			 * Rank 15 variant with the same blanking and delayed broadcast.
			 */
			@EventHandler
			   void rank15Quit(PlayerQuitEvent e)
			    {
						
						final Player player = e.getPlayer();
						
					//Player is OP
					if(player.isOp()) {
	                	e.setQuitMessage("");
	                } 	    	
						
	                if (player.hasPermission("*")) {
	                	e.setQuitMessage("");
	                }
	                else if (player.hasPermission("jep.leaverank.15")) {
	                	e.setQuitMessage("");
	                	
	                	Bukkit.getScheduler().scheduleSyncDelayedTask(JEP.plugin, new Runnable() {
	                	    public void run() {
				                            // Leave-Rank15 is required for players holding
				                            // jep.leaverank.15.
				                            String rank15Msg = JEP.plugin.getConfig().getString("Leave-Rank15");

						    if (rank15Msg.contains("%player%")) {
						    	rank15Msg = rank15Msg.replace("%player%", player.getDisplayName());
						    	
						    }
						    if (rank15Msg.contains("%username%")) {
						    	rank15Msg = rank15Msg.replace("%username%", player.getName());
						    }
						    if(Bukkit.getServer().getVersion().contains("1.16") || Bukkit.getServer().getVersion().contains("1.16.5") || Bukkit.getServer().getVersion().contains("1.17") || Bukkit.getServer().getVersion().contains("1.17.1")) {
						    	
						    	rank15Msg = rank15Msg.replace("&", "§");
						    }
						
						    else {
						      rank15Msg = ChatColor.translateAlternateColorCodes('&', rank15Msg);
						    }
	                	        Bukkit.broadcastMessage(rank15Msg);
	                	    }
	                	}, 20L);
	                }
			  }
			/**
			 * Rank 16 is the last rank handler; adding a rank means adding another handler with
			 * its own node and config key.
			 */
			@EventHandler
			   void rank16Quit(PlayerQuitEvent e)
			    {
						
						final Player player = e.getPlayer();
						
					//Player is OP
					if(player.isOp()) {
	                	e.setQuitMessage("");
	                } 	    	
						
	                if (player.hasPermission("*")) {
	                	e.setQuitMessage("");
	                }
	                else if (player.hasPermission("jep.leaverank.16")) {
	                	e.setQuitMessage("");
	                	
	                	Bukkit.getScheduler().scheduleSyncDelayedTask(JEP.plugin, new Runnable() {
	                	    public void run() {
				                            // Leave-Rank16 is required for players holding
				                            // jep.leaverank.16.
				                            String rank16Msg = JEP.plugin.getConfig().getString("Leave-Rank16");

						    if (rank16Msg.contains("%player%")) {
						    	rank16Msg = rank16Msg.replace("%player%", player.getDisplayName());
						    	
						    }
						    if (rank16Msg.contains("%username%")) {
						    	rank16Msg = rank16Msg.replace("%username%", player.getName());
						    }
						    if(Bukkit.getServer().getVersion().contains("1.16") || Bukkit.getServer().getVersion().contains("1.16.5") || Bukkit.getServer().getVersion().contains("1.17") || Bukkit.getServer().getVersion().contains("1.17.1")) {
						    	
						    	rank16Msg = rank16Msg.replace("&", "§");
						    }
						
						    else {
						      rank16Msg = ChatColor.translateAlternateColorCodes('&', rank16Msg);
						    }
	                	        Bukkit.broadcastMessage(rank16Msg);
	                	    }
	                	}, 20L);
	                }
			  }
			
			/**
			 * Broadcasts for "*" holders only, gated by OpPlayerLeaveMsg. This handler never
			 * blanks the quit message itself; the rank handlers already blank it for every "*"
			 * holder on each quit.
			 */
			@EventHandler
				void opQuit(PlayerQuitEvent e) {
				
				//Configs
				final FileConfiguration config = plugin.getConfig();
				
				final Player player = e.getPlayer();
				
				// Same string test as DefaultLeaveMsg: the key must exist, and a YAML true reads
				// back as "true".
				if(config.getString("OpPlayerLeaveMsg").contains("true")) {
				
					// Only the "*" permission is tested here, not isOp, so an op without "*" gets
					// no line from this handler.
					if(player.hasPermission("*")) {	
				    	// Scheduled on the same 20-tick delay as the rank broadcasts, reading the
				    	// template when it runs.
				    	Bukkit.getScheduler().scheduleSyncDelayedTask(JEP.plugin, new Runnable() {
	                	    public void run() {
			                            // OpPlayerLeaveMessage must be present when the flag is
			                            // on.
			                            String opMsg = JEP.plugin.getConfig().getString("OpPlayerLeaveMessage");

					    if (opMsg.contains("%player%")) {
					    	opMsg = opMsg.replace("%player%", player.getDisplayName());
					    	
					    }
					    if (opMsg.contains("%username%")) {
					    	opMsg = opMsg.replace("%username%", player.getName());
					    }
					    // The same version split as the other templates: replace every '&' on 1.16
					    // and 1.17, otherwise convert only valid codes.
					    if(Bukkit.getServer().getVersion().contains("1.16") || Bukkit.getServer().getVersion().contains("1.16.5") || Bukkit.getServer().getVersion().contains("1.17") || Bukkit.getServer().getVersion().contains("1.17.1")) {
					    	
					    	opMsg = opMsg.replace("&", "§");
					    }
					
					    else {
					      opMsg = ChatColor.translateAlternateColorCodes('&', opMsg);
					    }
					    Bukkit.broadcastMessage(opMsg);
	                	    }
	                	}, 20L);
					}
				}
			}
		}
