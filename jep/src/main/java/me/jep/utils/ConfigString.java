/*
 * Static shortcuts onto the main plugin config, read through JEP.getInstance() on every call. The
 * string helpers also turn '&' colour codes into chat formatting.
 */
package me.jep.utils;

import java.util.ArrayList;
import java.util.List;

import me.tortetec.JEP;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;

public class ConfigString {
	
	
	/**
	 * Builds a new list and leaves the input unchanged. Each entry has %newline% replaced by a
	 * line break before '&' codes are translated, so "&aHi%newline%there" becomes a coloured "Hi",
	 * a line break and "there".
	 */
	public static List<String> translateList(List<String> list)
	{
		
		List<String> newList = new ArrayList<String>();
		
	    for (String string : list)
	    {
	      newList.add(ChatColor.translateAlternateColorCodes('&', string.replace("%newline%", "\n")));
	    } 
	    
	    return newList;
	}
	
	public static String getString(String path)
	{
		return ChatColor.translateAlternateColorCodes('&', JEP.getInstance().getConfig().getString(path));
	}
	
	public static boolean getBoolean(String path)
	{
		return JEP.getInstance().getConfig().getBoolean(path);
	}
	
	public static int getInteger(String path)
	{
		return JEP.getInstance().getConfig().getInt(path);
	}
	
	public static double getDouble(String path)
	{
		return JEP.getInstance().getConfig().getDouble(path);
	}
	
	public static List<String> getStringList(String path)
	{
		return JEP.getInstance().getConfig().getStringList(path);
	}
	
	public static FileConfiguration getConfiguration()
	{
		return JEP.getInstance().getConfig();
	}

}
