/*
 * Static helpers onto the main plugin config, reached through JEP.getInstance(). The boolean,
 * number and list getters pass paths straight through, and translateList prepares text lines for
 * display.
 */
package me.jep.utils.config;

import java.util.ArrayList;
import java.util.List;

import me.tortetec.JEP;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;

public class BookManager
{

  /**
   * Returns a new list. In each line %break% becomes a line break before '&' codes are translated,
   * so "&lTitle%break%Text" gives a bold "Title" with "Text" on the next line.
   */
  public static List<String> translateList(List<String> list)
  {
    List<String> newList = new ArrayList<String>();

    for (String string : list)
    {
      newList.add(ChatColor.translateAlternateColorCodes('&', string
          .replace("%break%", "\n")));
    }

    return newList;
  }

  public static String getString(String path)
  {
    return ChatColor.translateAlternateColorCodes('&', "");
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
