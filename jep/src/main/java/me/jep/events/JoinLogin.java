/*
 * Enforces a maintenance lock at login and sends a join message. At login, when maintenance is on,
 * players lacking the bypass permission are kicked with a configured text. At join, each
 * configured line is colour-translated, filled with the player's names and sent to that player. A
 * helper turns hex colour tags into the server's colour format.
 */
package me.jep.events;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.jep.utils.ConfigString;
import me.tortetec.JEP;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;

public class JoinLogin implements Listener 
{
	//- Getting the config -//
    FileConfiguration config = JEP.getPlugin().getConfig();

    //- Lines of the join message -//
    List<String> Lines = config.getStringList("Join-Game-MOTD.Messages");
	
	//- Parsing Hex Color Codes in messages -//

	public static final char COLOR_CHAR = ChatColor.COLOR_CHAR;
	/**
	 * startTag and endTag go into the regex as written, so regex characters in them keep their
	 * regex meaning; with startTag "&" and an empty endTag, "&#ff0000" becomes §x§f§f§0§0§0§0, and
	 * text outside matches is kept.
	 */
	public String translateHexColorCodes(String startTag, String endTag, String message)
	{
		Pattern hexPattern = Pattern.compile(startTag + "#([A-Fa-f0-9]{6})" + endTag);
		Matcher matcher = hexPattern.matcher(message);
		StringBuffer buffer = new StringBuffer(message.length() + 4 * 8);
		while(matcher.find())
		{
			String group = matcher.group(1);
			matcher.appendReplacement(buffer, COLOR_CHAR + "x" 
	                + COLOR_CHAR + group.charAt(0) + COLOR_CHAR + group.charAt(1)
	        + COLOR_CHAR + group.charAt(2) + COLOR_CHAR + group.charAt(3) 
	                + COLOR_CHAR + group.charAt(4) + COLOR_CHAR + group.charAt(5)
	        );
		}
		return matcher.appendTail(buffer).toString();
	}
    
	//- Event login -//
	@EventHandler
	public void onLogin(PlayerLoginEvent e) 
	{
		Player p = e.getPlayer();
		if(ConfigString.getBoolean("Server-MOTD.Messages.Maintenance.Enabled"))
		{
			if(p.hasPermission("jep.bypass"))
				e.allow();
			else
			{
				e.setResult(PlayerLoginEvent.Result.KICK_OTHER);
				e.setKickMessage(ConfigString.getString("Server-MOTD.Messages.Maintenance-Kick.Message"));
				return;
			}
		}	
	}
	
	//- Event join -//
	@EventHandler
    public void onJoinMotd(PlayerJoinEvent e) {
        //- Read again on every join, so a reloaded config takes effect -//
        config = JEP.getPlugin().getConfig();
        Lines = config.getStringList("Join-Game-MOTD.Messages");
        if (config.getBoolean("Join-Game-MOTD.Enabled")) 
        {
            Player p = e.getPlayer();
            for (String message : Lines) 
            {
                // The & codes are translated before the placeholders are filled, so & in the
                // display name is swapped for § by hand to keep its colours, while the username
                // goes in untouched.
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', message).replace("%username%", p.getName()).replace("%player%", p.getDisplayName().replace("&", "§")));
            }

            return;
        }
    }    
}
