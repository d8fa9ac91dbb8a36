/*
 * Rewrites the server's join announcements from the plugin configuration. Bukkit calls each method
 * marked as an event handler on its own for every PlayerJoinEvent. These handlers blank the
 * built-in join line for operators, for holders of "*" and for holders of a matching jep
 * permission. For a matching permission, a handler also schedules a task 20 ticks later. That task
 * reads a template from the config, fills in %player% and %username%, turns & colour codes into
 * section-sign codes and broadcasts the result. A separate helper turns tagged #RRGGBB codes into
 * section-sign hex form.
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
import org.bukkit.event.player.PlayerJoinEvent;

public class OnJoin implements Listener {
	/**
	 * Set once by the constructor. disableJoin, rankDefault and opJoin read the config through it
	 * when an event arrives, so a config reload takes effect from the next join on.
	 */
	private JEP plugin;

	/**
	 * Bukkit's section-sign colour prefix. translateHexColorCodes uses it to build the §x sequence
	 * and the six §-prefixed digits.
	 */
	public static final char COLOR_CHAR = ChatColor.COLOR_CHAR; 

    /* Converts startTag + "#RRGGBB" + endTag into the section-sign hex colour format
     * (§x§R§R§G§G§B§B).
     */
    public String translateHexColorCodes(String startTag, String endTag, String message)
    {
        // The tags are joined into the regex exactly as given, so a tag containing regex syntax
        // such as "[" or "{" is read as pattern syntax and must be escaped by the caller. Group 1
        // captures exactly six hex digits in upper or lower case.
        final Pattern hexPattern = Pattern.compile(startTag + "#([A-Fa-f0-9]{6})" + endTag);
        final Matcher matcher = hexPattern.matcher(message);
        // The capacity is only a starting size. The buffer grows as replacements are appended.
        final StringBuffer buffer = new StringBuffer(message.length() + 4 * 8);
        // Each find() resumes after the previous match, and appendReplacement first copies the
        // unmatched text before the match. Example: startTag "&", endTag "" and message "Hi
        // &#1a2B3c!" give "Hi §x§1§a§2§B§3§c!", and the case of the digits is kept.
        while (matcher.find())
        {
            final String group = matcher.group(1);
            // The replacement holds only the section sign, 'x' and hex digits. None of the '$' or
            // '\' characters that appendReplacement treats as group references or escapes can
            // occur, so no quoting is needed.
            matcher.appendReplacement(buffer, COLOR_CHAR + "x"
                + COLOR_CHAR + group.charAt(0) + COLOR_CHAR + group.charAt(1)
                + COLOR_CHAR + group.charAt(2) + COLOR_CHAR + group.charAt(3)
                + COLOR_CHAR + group.charAt(4) + COLOR_CHAR + group.charAt(5)
            );
        }
        // appendTail adds whatever follows the last match. If nothing matched, the message comes
        // back unchanged.
        return matcher.appendTail(buffer).toString();
    }
	
  /**
   * Only stores the plugin. Bukkit calls none of the handlers until this instance is registered as
   * a listener.
   */
  public OnJoin(JEP plugin) {
    this.plugin = plugin;
  }
  
  /**
   * When DisableJoinLeave is true, the built-in join line is set to an empty string. A missing key
   * reads as false, so the line is left alone. Every other handler here writes the same empty
   * string, so the order Bukkit runs them in does not change the result.
   */
  @EventHandler
  public void disableJoin(PlayerJoinEvent e) {
    if (this.plugin.getConfig().getBoolean("DisableJoinLeave"))
      e.setJoinMessage(""); 
  }
  
  
  @EventHandler
  void rankDefault(PlayerJoinEvent e) {
	  // This config is used only for the gate below. The template is fetched again through
	  // JEP.plugin when the delayed task runs.
	  FileConfiguration config = plugin.getConfig();
	  final Player player = e.getPlayer();
	  // The gate checks the text form of DefaultJoinMsg, so any value whose text contains "true"
	  // turns the default message on.
	  if (config.getString("DefaultJoinMsg").contains("true")) {
		  // This if is separate from the if/else-if that follows. An operator without "*" is
		  // blanked here but still reaches the jep.default branch, and gets the broadcast only if
		  // that permission is held.
		  if(player.isOp()) {
			  e.setJoinMessage("");
		  }
		  // Holders of "*" are blanked and the else-if keeps them out of the default broadcast.
		  // opJoin announces them instead when OpPlayerJoinMsg is enabled.
		  if(player.hasPermission("*")) {
			  e.setJoinMessage("");
		  }
		  else if (player.hasPermission("jep.default")) {
			  // The built-in line is blanked straight away, so the delayed custom line is the only
			  // announcement.
			  e.setJoinMessage("");
			  // scheduleSyncDelayedTask runs the task on the main server thread 20 ticks later,
			  // which is one second at the normal 20 ticks per second. The player variable is
			  // final so the anonymous Runnable can capture it.
			  Bukkit.getScheduler().scheduleSyncDelayedTask(JEP.plugin, new Runnable() {
				     public void run() {
	
					    // The template is read when the task fires, so a config reload during the
					    // delay changes what is sent.
					    String defaultmsg = JEP.plugin.getConfig().getString("DefaultJoinMessage");
	
					    // %player% takes the display name and %username% takes the account name.
					    // Both are filled in before colour conversion, so & codes inside a display
					    // name are converted too. Example: "&e%player% joined" with display name
					    // "Sam" becomes "&eSam joined", then "§eSam joined".
					    if (defaultmsg.contains("%player%")) {
					    	defaultmsg = defaultmsg.replace("%player%", player.getDisplayName());
					    }
					    if (defaultmsg.contains("%username%")) {
					    	defaultmsg = defaultmsg.replace("%username%", player.getName());
					    }
					    
					    // The branch depends on substrings of the server version text. Any text
					    // containing "1.16.5" or "1.17.1" also contains "1.16" or "1.17", so those
					    // two shorter strings decide it. On a match, every & becomes § whatever
					    // follows it: "5 & 6 &a" becomes "5 § 6 §a". Otherwise
					    // translateAlternateColorCodes converts only an & followed by a code
					    // character, giving "5 & 6 §a".
					    if(Bukkit.getServer().getVersion().contains("1.16")|| Bukkit.getServer().getVersion().contains("1.16.5") || Bukkit.getServer().getVersion().contains("1.17") || Bukkit.getServer().getVersion().contains("1.17.1")) {
					    	defaultmsg = defaultmsg.replace("&", "§");
					    }
					    else {
					    defaultmsg = ChatColor.translateAlternateColorCodes('&', defaultmsg);
					    }
					    // The finished line is broadcast once for this join, server-wide.
					    Bukkit.broadcastMessage(defaultmsg);
				     }
				   }, 20L);
		  		}
	  	}
  }

  /**
   * Same shape as rankDefault but with no config gate, so it acts on every join. A player holding
   * jep.joinrank.1, and not "*", gets the Join-Rank1 template one second later. Each rank has its
   * own handler, so a player holding several rank permissions gets one broadcast per rank held.
   */
  @EventHandler
  void rank1Join(PlayerJoinEvent e) {
	  final Player player = e.getPlayer();
	  // Blanking for operators here does not depend on any config value. An operator's built-in
	  // line is blanked whenever this listener is registered.
	  if(player.isOp()) {
		  e.setJoinMessage("");
	  }
	  // The else-if below lets "*" take precedence: a "*" holder gets no rank broadcast even if
	  // the rank permission is also held.
	  if(player.hasPermission("*")) {
		  e.setJoinMessage("");
	  }
	  else if (player.hasPermission("jep.joinrank.1")) {
		  e.setJoinMessage("");
		  Bukkit.getScheduler().scheduleSyncDelayedTask(JEP.plugin, new Runnable() {
			     public void run() {

				    // The key is "Join-Rank" followed directly by the rank number, with no
				    // separator. Only JEP.plugin is used here, not the plugin field.
				    String rank1Msg = JEP.plugin.getConfig().getString("Join-Rank1");

				    if (rank1Msg.contains("%player%")) {
				    	rank1Msg = rank1Msg.replace("%player%", player.getDisplayName());
				    }
				    if (rank1Msg.contains("%username%")) {
				    	rank1Msg = rank1Msg.replace("%username%", player.getName());
				    }
				    // This is the same version-dependent conversion as in rankDefault, so a
				    // template behaves the same under any rank.
				    if(Bukkit.getServer().getVersion().contains("1.16")|| Bukkit.getServer().getVersion().contains("1.16.5") || Bukkit.getServer().getVersion().contains("1.17") || Bukkit.getServer().getVersion().contains("1.17.1")) {
				    	rank1Msg = rank1Msg.replace("&", "§");
				    }
				    else {
					rank1Msg = ChatColor.translateAlternateColorCodes('&', rank1Msg);
				    }
				    Bukkit.broadcastMessage(rank1Msg);
			     }
			   }, 20L);
	  }
  }
  /**
   * Rank 2 uses jep.joinrank.2 and Join-Rank2. The number in the permission and the number in the
   * key are separate literals, so an edit must change both.
   */
  @EventHandler
  void rank2Join(PlayerJoinEvent e) {
	  final Player player = e.getPlayer();
	  if(player.isOp()) {
		  e.setJoinMessage("");
	  }
	  if(player.hasPermission("*")) {
		  e.setJoinMessage("");
	  }
	  else if (player.hasPermission("jep.joinrank.2")) {
		  e.setJoinMessage("");
		  Bukkit.getScheduler().scheduleSyncDelayedTask(JEP.plugin, new Runnable() {
			     public void run() {

				    String rank2Msg = JEP.plugin.getConfig().getString("Join-Rank2");

				    if (rank2Msg.contains("%player%")) {
				    	rank2Msg = rank2Msg.replace("%player%", player.getDisplayName());
				    }
				    if (rank2Msg.contains("%username%")) {
				    	rank2Msg = rank2Msg.replace("%username%", player.getName());
				    }
				    if(Bukkit.getServer().getVersion().contains("1.16")|| Bukkit.getServer().getVersion().contains("1.16.5") || Bukkit.getServer().getVersion().contains("1.17") || Bukkit.getServer().getVersion().contains("1.17.1")) {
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
   * Rank 3 uses jep.joinrank.3 and Join-Rank3. hasPermission checks the player's effective
   * permissions, so a grant through a group counts the same as a direct one.
   */
  @EventHandler
  void rank3Join(PlayerJoinEvent e) {
	  final Player player = e.getPlayer();
	  if(player.isOp()) {
		  e.setJoinMessage("");
	  }
	  if(player.hasPermission("*")) {
		  e.setJoinMessage("");
	  }
	  else if (player.hasPermission("jep.joinrank.3")) {
		  e.setJoinMessage("");
		  Bukkit.getScheduler().scheduleSyncDelayedTask(JEP.plugin, new Runnable() {
			     public void run() {

				    String rank3Msg = JEP.plugin.getConfig().getString("Join-Rank3");

				    if (rank3Msg.contains("%player%")) {
				    	rank3Msg = rank3Msg.replace("%player%", player.getDisplayName());
				    }
				    if (rank3Msg.contains("%username%")) {
				    	rank3Msg = rank3Msg.replace("%username%", player.getName());
				    }
				    if(Bukkit.getServer().getVersion().contains("1.16")|| Bukkit.getServer().getVersion().contains("1.16.5") || Bukkit.getServer().getVersion().contains("1.17") || Bukkit.getServer().getVersion().contains("1.17.1")) {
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
   * Rank 4 uses jep.joinrank.4 and Join-Rank4. An operator without "*" who holds this permission
   * is blanked at the isOp step and still gets the rank broadcast.
   */
  @EventHandler
  void rank4Join(PlayerJoinEvent e) {
	  final Player player = e.getPlayer();
	  if(player.isOp()) {
		  e.setJoinMessage("");
	  }
	  if(player.hasPermission("*")) {
		  e.setJoinMessage("");
	  }
	  else if (player.hasPermission("jep.joinrank.4")) {
		  e.setJoinMessage("");
		  Bukkit.getScheduler().scheduleSyncDelayedTask(JEP.plugin, new Runnable() {
			     public void run() {

				    String rank4Msg = JEP.plugin.getConfig().getString("Join-Rank4");

				    if (rank4Msg.contains("%player%")) {
				    	rank4Msg = rank4Msg.replace("%player%", player.getDisplayName());
				    }
				    if (rank4Msg.contains("%username%")) {
				    	rank4Msg = rank4Msg.replace("%username%", player.getName());
				    }
				    if(Bukkit.getServer().getVersion().contains("1.16")|| Bukkit.getServer().getVersion().contains("1.16.5") || Bukkit.getServer().getVersion().contains("1.17") || Bukkit.getServer().getVersion().contains("1.17.1")) {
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
   * Rank 5 uses jep.joinrank.5 and Join-Rank5. A player who is not an operator and holds no
   * matching permission keeps the built-in line, unless disableJoin blanks it.
   */
  @EventHandler
  void rank5Join(PlayerJoinEvent e) {
	  final Player player = e.getPlayer();
	  if(player.isOp()) {
		  e.setJoinMessage("");
	  }
	  if(player.hasPermission("*")) {
		  e.setJoinMessage("");
	  }
	  else if (player.hasPermission("jep.joinrank.5")) {
		  e.setJoinMessage("");
		  Bukkit.getScheduler().scheduleSyncDelayedTask(JEP.plugin, new Runnable() {
			     public void run() {

				    String rank5Msg = JEP.plugin.getConfig().getString("Join-Rank5");

				    if (rank5Msg.contains("%player%")) {
				    	rank5Msg = rank5Msg.replace("%player%", player.getDisplayName());
				    }
				    if (rank5Msg.contains("%username%")) {
				    	rank5Msg = rank5Msg.replace("%username%", player.getName());
				    }
				    if(Bukkit.getServer().getVersion().contains("1.16")|| Bukkit.getServer().getVersion().contains("1.16.5") || Bukkit.getServer().getVersion().contains("1.17") || Bukkit.getServer().getVersion().contains("1.17.1")) {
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
   * Rank 6 uses jep.joinrank.6 and Join-Rank6. Every numbered handler schedules its own 20-tick
   * task from the same event, so one player's rank broadcasts all fall on the same tick.
   */
  @EventHandler
  void rank6Join(PlayerJoinEvent e) {
	  final Player player = e.getPlayer();
	  if(player.isOp()) {
		  e.setJoinMessage("");
	  }
	  if(player.hasPermission("*")) {
		  e.setJoinMessage("");
	  }
	  else if (player.hasPermission("jep.joinrank.6")) {
		  e.setJoinMessage("");
		  Bukkit.getScheduler().scheduleSyncDelayedTask(JEP.plugin, new Runnable() {
			     public void run() {

				    String rank6Msg = JEP.plugin.getConfig().getString("Join-Rank6");

				    if (rank6Msg.contains("%player%")) {
				    	rank6Msg = rank6Msg.replace("%player%", player.getDisplayName());
				    }
				    if (rank6Msg.contains("%username%")) {
				    	rank6Msg = rank6Msg.replace("%username%", player.getName());
				    }
				    if(Bukkit.getServer().getVersion().contains("1.16")|| Bukkit.getServer().getVersion().contains("1.16.5") || Bukkit.getServer().getVersion().contains("1.17") || Bukkit.getServer().getVersion().contains("1.17.1")) {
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
   * Rank 7 uses jep.joinrank.7 and Join-Rank7. The 20L delay is a literal repeated in each
   * handler, so changing the gap for all ranks means changing every copy.
   */
  @EventHandler
  void rank7Join(PlayerJoinEvent e) {
	  final Player player = e.getPlayer();
	  if(player.isOp()) {
		  e.setJoinMessage("");
	  }
	  if(player.hasPermission("*")) {
		  e.setJoinMessage("");
	  }
	  else if (player.hasPermission("jep.joinrank.7")) {
		  e.setJoinMessage("");
		  Bukkit.getScheduler().scheduleSyncDelayedTask(JEP.plugin, new Runnable() {
			     public void run() {

				    String rank7Msg = JEP.plugin.getConfig().getString("Join-Rank7");

				    if (rank7Msg.contains("%player%")) {
				    	rank7Msg = rank7Msg.replace("%player%", player.getDisplayName());
				    }
				    if (rank7Msg.contains("%username%")) {
				    	rank7Msg = rank7Msg.replace("%username%", player.getName());
				    }
				    if(Bukkit.getServer().getVersion().contains("1.16")|| Bukkit.getServer().getVersion().contains("1.16.5") || Bukkit.getServer().getVersion().contains("1.17") || Bukkit.getServer().getVersion().contains("1.17.1")) {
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
   * Rank 8 uses jep.joinrank.8 and Join-Rank8. String.replace is case-sensitive, so a placeholder
   * written as %Player% stays in the message as text.
   */
  @EventHandler
  void rank8Join(PlayerJoinEvent e) {
	  final Player player = e.getPlayer();
	  if(player.isOp()) {
		  e.setJoinMessage("");
	  }
	  if(player.hasPermission("*")) {
		  e.setJoinMessage("");
	  }
	  else if (player.hasPermission("jep.joinrank.8")) {
		  e.setJoinMessage("");
		  Bukkit.getScheduler().scheduleSyncDelayedTask(JEP.plugin, new Runnable() {
			     public void run() {

				    String rank8Msg = JEP.plugin.getConfig().getString("Join-Rank8");

				    if (rank8Msg.contains("%player%")) {
				    	rank8Msg = rank8Msg.replace("%player%", player.getDisplayName());
				    }
				    if (rank8Msg.contains("%username%")) {
				    	rank8Msg = rank8Msg.replace("%username%", player.getName());
				    }
				    if(Bukkit.getServer().getVersion().contains("1.16")|| Bukkit.getServer().getVersion().contains("1.16.5") || Bukkit.getServer().getVersion().contains("1.17") || Bukkit.getServer().getVersion().contains("1.17.1")) {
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
   * Rank 9 uses jep.joinrank.9 and Join-Rank9. replace substitutes every occurrence, so a template
   * may use %player% more than once.
   */
  @EventHandler
  void rank9Join(PlayerJoinEvent e) {
	  final Player player = e.getPlayer();
	  if(player.isOp()) {
		  e.setJoinMessage("");
	  }
	  if(player.hasPermission("*")) {
		  e.setJoinMessage("");
	  }
	  else if (player.hasPermission("jep.joinrank.9")) {
		  e.setJoinMessage("");
		  Bukkit.getScheduler().scheduleSyncDelayedTask(JEP.plugin, new Runnable() {
			     public void run() {

				    String rank9Msg = JEP.plugin.getConfig().getString("Join-Rank9");

				    if (rank9Msg.contains("%player%")) {
				    	rank9Msg = rank9Msg.replace("%player%", player.getDisplayName());
				    }
				    if (rank9Msg.contains("%username%")) {
				    	rank9Msg = rank9Msg.replace("%username%", player.getName());
				    }
				    if(Bukkit.getServer().getVersion().contains("1.16")|| Bukkit.getServer().getVersion().contains("1.16.5") || Bukkit.getServer().getVersion().contains("1.17") || Bukkit.getServer().getVersion().contains("1.17.1")) {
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
   * Rank 10 uses jep.joinrank.10 and Join-Rank10. To hasPermission this node is distinct from
   * jep.joinrank.1, and getString matches the whole key, so Join-Rank1 is never read here.
   */
  @EventHandler
  void rank10Join(PlayerJoinEvent e) {
	  final Player player = e.getPlayer();
	  if(player.isOp()) {
		  e.setJoinMessage("");
	  }
	  if(player.hasPermission("*")) {
		  e.setJoinMessage("");
	  }
	  else if (player.hasPermission("jep.joinrank.10")) {
		  e.setJoinMessage("");
		  Bukkit.getScheduler().scheduleSyncDelayedTask(JEP.plugin, new Runnable() {
			     public void run() {

				    String rank10Msg = JEP.plugin.getConfig().getString("Join-Rank10");

				    if (rank10Msg.contains("%player%")) {
				    	rank10Msg = rank10Msg.replace("%player%", player.getDisplayName());
				    }
				    if (rank10Msg.contains("%username%")) {
				    	rank10Msg = rank10Msg.replace("%username%", player.getName());
				    }
				    if(Bukkit.getServer().getVersion().contains("1.16")|| Bukkit.getServer().getVersion().contains("1.16.5") || Bukkit.getServer().getVersion().contains("1.17") || Bukkit.getServer().getVersion().contains("1.17.1")) {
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
   * Rank 11 uses jep.joinrank.11 and Join-Rank11. No priority is given in the annotation, so this
   * runs at Bukkit's NORMAL priority alongside every other handler in this class.
   */
  @EventHandler
  void rank11Join(PlayerJoinEvent e) {
	  final Player player = e.getPlayer();
	  if(player.isOp()) {
		  e.setJoinMessage("");
	  }
	  if(player.hasPermission("*")) {
		  e.setJoinMessage("");
	  }
	  else if (player.hasPermission("jep.joinrank.11")) {
		  e.setJoinMessage("");
		  Bukkit.getScheduler().scheduleSyncDelayedTask(JEP.plugin, new Runnable() {
			     public void run() {

				    String rank11Msg = JEP.plugin.getConfig().getString("Join-Rank11");

				    if (rank11Msg.contains("%player%")) {
				    	rank11Msg = rank11Msg.replace("%player%", player.getDisplayName());
				    }
				    if (rank11Msg.contains("%username%")) {
				    	rank11Msg = rank11Msg.replace("%username%", player.getName());
				    }
				    if(Bukkit.getServer().getVersion().contains("1.16")|| Bukkit.getServer().getVersion().contains("1.16.5") || Bukkit.getServer().getVersion().contains("1.17") || Bukkit.getServer().getVersion().contains("1.17.1")) {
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
   * Rank 12 uses jep.joinrank.12 and Join-Rank12, and follows the same blank-then-schedule order
   * as rank1Join.
   */
  @EventHandler
  void rank12Join(PlayerJoinEvent e) {
	  final Player player = e.getPlayer();
	  if(player.isOp()) {
		  e.setJoinMessage("");
	  }
	  if(player.hasPermission("*")) {
		  e.setJoinMessage("");
	  }
	  else if (player.hasPermission("jep.joinrank.12")) {
		  e.setJoinMessage("");
		  Bukkit.getScheduler().scheduleSyncDelayedTask(JEP.plugin, new Runnable() {
			     public void run() {

				    String rank12Msg = JEP.plugin.getConfig().getString("Join-Rank12");

				    if (rank12Msg.contains("%player%")) {
				    	rank12Msg = rank12Msg.replace("%player%", player.getDisplayName());
				    }
				    if (rank12Msg.contains("%username%")) {
				    	rank12Msg = rank12Msg.replace("%username%", player.getName());
				    }
				    if(Bukkit.getServer().getVersion().contains("1.16")|| Bukkit.getServer().getVersion().contains("1.16.5") || Bukkit.getServer().getVersion().contains("1.17") || Bukkit.getServer().getVersion().contains("1.17.1")) {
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
   * Rank 13 uses jep.joinrank.13 and Join-Rank13. The operator and "*" checks are repeated in
   * every numbered handler, so each one blanks the built-in line for them on its own.
   */
  @EventHandler
  void rank13Join(PlayerJoinEvent e) {
	  final Player player = e.getPlayer();
	  if(player.isOp()) {
		  e.setJoinMessage("");
	  }
	  if(player.hasPermission("*")) {
		  e.setJoinMessage("");
	  }
	  else if (player.hasPermission("jep.joinrank.13")) {
		  e.setJoinMessage("");
		  Bukkit.getScheduler().scheduleSyncDelayedTask(JEP.plugin, new Runnable() {
			     public void run() {

				    String rank13Msg = JEP.plugin.getConfig().getString("Join-Rank13");

				    if (rank13Msg.contains("%player%")) {
				    	rank13Msg = rank13Msg.replace("%player%", player.getDisplayName());
				    }
				    if (rank13Msg.contains("%username%")) {
				    	rank13Msg = rank13Msg.replace("%username%", player.getName());
				    }
				    if(Bukkit.getServer().getVersion().contains("1.16")|| Bukkit.getServer().getVersion().contains("1.16.5") || Bukkit.getServer().getVersion().contains("1.17") || Bukkit.getServer().getVersion().contains("1.17.1")) { 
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
   * Rank 14 uses jep.joinrank.14 and Join-Rank14. %player% is replaced first, so a display name
   * that itself contains "%username%" is then turned into the account name by the second step.
   */
  @EventHandler
  void rank14Join(PlayerJoinEvent e) {
	  final Player player = e.getPlayer();
	  if(player.isOp()) {
		  e.setJoinMessage("");
	  }
	  if(player.hasPermission("*")) {
		  e.setJoinMessage("");
	  }
	  else if (player.hasPermission("jep.joinrank.14")) {
		  e.setJoinMessage("");
		  Bukkit.getScheduler().scheduleSyncDelayedTask(JEP.plugin, new Runnable() {
			     public void run() {

				    String rank14Msg = JEP.plugin.getConfig().getString("Join-Rank14");

				    if (rank14Msg.contains("%player%")) {
				    	rank14Msg = rank14Msg.replace("%player%", player.getDisplayName());
				    }
				    if (rank14Msg.contains("%username%")) {
				    	rank14Msg = rank14Msg.replace("%username%", player.getName());
				    }
				    if(Bukkit.getServer().getVersion().contains("1.16")|| Bukkit.getServer().getVersion().contains("1.16.5") || Bukkit.getServer().getVersion().contains("1.17") || Bukkit.getServer().getVersion().contains("1.17.1")) {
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
   * Rank 15 uses jep.joinrank.15 and Join-Rank15, and is read through JEP.plugin when the task
   * fires, like the other ranks.
   */
  @EventHandler
  void rank15Join(PlayerJoinEvent e) {
	  final Player player = e.getPlayer();
	  if(player.isOp()) {
		  e.setJoinMessage("");
	  }
	  if(player.hasPermission("*")) {
		  e.setJoinMessage("");
	  }
	  else if (player.hasPermission("jep.joinrank.15")) {
		  e.setJoinMessage("");
		  Bukkit.getScheduler().scheduleSyncDelayedTask(JEP.plugin, new Runnable() {
			     public void run() {

				    String rank15Msg = JEP.plugin.getConfig().getString("Join-Rank15");

				    if (rank15Msg.contains("%player%")) {
				    	rank15Msg = rank15Msg.replace("%player%", player.getDisplayName());
				    }
				    if (rank15Msg.contains("%username%")) {
				    	rank15Msg = rank15Msg.replace("%username%", player.getName());
				    }
				    if(Bukkit.getServer().getVersion().contains("1.16")|| Bukkit.getServer().getVersion().contains("1.16.5") || Bukkit.getServer().getVersion().contains("1.17") || Bukkit.getServer().getVersion().contains("1.17.1")) {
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
   * Rank 16 is the highest numbered handler. Nothing loops over ranks, so a further rank needs its
   * own handler, permission and Join-Rank key.
   */
  @EventHandler
  void rank16Join(PlayerJoinEvent e) {
	  final Player player = e.getPlayer();
	  if(player.isOp()) {
		  e.setJoinMessage("");
	  }
	  if(player.hasPermission("*")) {
		  e.setJoinMessage("");
	  }
	  else if (player.hasPermission("jep.joinrank.16")) {
		  e.setJoinMessage("");
		  Bukkit.getScheduler().scheduleSyncDelayedTask(JEP.plugin, new Runnable() {
			     public void run() {

				    String rank16Msg = JEP.plugin.getConfig().getString("Join-Rank16");

				    if (rank16Msg.contains("%player%")) {
				    	rank16Msg = rank16Msg.replace("%player%", player.getDisplayName());
				    }
				    if (rank16Msg.contains("%username%")) {
				    	rank16Msg = rank16Msg.replace("%username%", player.getName());
				    }
				    if(Bukkit.getServer().getVersion().contains("1.16")|| Bukkit.getServer().getVersion().contains("1.16.5") || Bukkit.getServer().getVersion().contains("1.17") || Bukkit.getServer().getVersion().contains("1.17.1")) {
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
   * Announces holders of "*" when the text form of OpPlayerJoinMsg contains "true". This handler
   * does not blank the built-in line itself. For "*" holders the numbered handlers do that, and
   * their else-if branches skip the rank broadcast, so this line replaces any rank message.
   */
  @EventHandler
  void opJoin(PlayerJoinEvent e) {
	  // The config taken here is used only for the gate. The message template is read again when
	  // the task fires.
	  final FileConfiguration config = this.plugin.getConfig();
	  final Player p = e.getPlayer();
	  // The two ifs nest without braces, so the scheduling call is the body of the inner if and
	  // runs only when both conditions hold.
	  if (config.getString("OpPlayerJoinMsg").contains("true"))
	    if (p.hasPermission("*"))
	      Bukkit.getScheduler().scheduleSyncDelayedTask(JEP.plugin, new Runnable() {
	          public void run() {

	            // Read at fire time, then given the same placeholder and colour steps as the rank
	            // templates.
	            String opMsg = JEP.plugin.getConfig().getString("OpPlayerJoinMessage");

	            if (opMsg.contains("%player%"))
	              opMsg = opMsg.replace("%player%", p.getDisplayName());
	            if (opMsg.contains("%username%"))
	              opMsg = opMsg.replace("%username%", p.getName());
	            // This uses the same version substring check as the rank handlers: a raw & to §
	            // swap on a match, translateAlternateColorCodes otherwise.
	            if (Bukkit.getServer().getVersion().contains("1.16")|| Bukkit.getServer().getVersion().contains("1.16.5")|| Bukkit.getServer().getVersion().contains("1.17")|| Bukkit.getServer().getVersion().contains("1.17.1")) {
	              opMsg = opMsg.replace("&", "§");
	            } else {
	            opMsg = ChatColor.translateAlternateColorCodes('&', opMsg);
	          } 
	          // This sends one broadcast per join of a "*" holder while the gate is on.
	          Bukkit.broadcastMessage(opMsg);
	          } }, 20L);   
  }
}
