/*
 * Static helpers that read the plugin's main config through the JEP singleton and turn configured
 * text into chat-ready strings. They substitute the %bookstring% and %break% placeholders and
 * convert & color codes.
 */
package me.jep.utils;

import java.util.ArrayList;
import java.util.List;

import me.tortetec.JEP;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;

public class BookManager {

    /**
     * The placeholder is replaced before color translation, so & codes inside BookString are
     * converted too. For example, "&aHi %bookstring%" with BookString "&lBook" yields "§aHi
     * §lBook".
     */
    public static String translate(String s) {
        return ChatColor.translateAlternateColorCodes('&', s.replace("%bookstring%", JEP.getInstance().getConfig().getString("BookString")));
    }

    public static List<String> translateList(List<String> oldList) {
        List<String> translatedList = new ArrayList<>();
        for (String string : oldList)
            translatedList.add(ChatColor.translateAlternateColorCodes('&', string.replace("%break%", "\n")));
        return translatedList;
    }

    public static String getString(String path) {
        // Works like translate but reads the text from path, so that path must exist in the
        // config.
        return ChatColor.translateAlternateColorCodes('&', JEP.getInstance().getConfig().getString(path).replace("%bookstring%", JEP.getInstance().getConfig().getString("BookString")));
    }

    public static boolean getBoolean(String path) {
        return JEP.getInstance().getConfig().getBoolean(path);
    }

    public static int getInteger(String path) {
        return JEP.getInstance().getConfig().getInt(path);
    }

    public static double getDouble(String path) {
        return JEP.getInstance().getConfig().getDouble(path);
    }

    public static List<String> getStringList(String path) {
        return JEP.getInstance().getConfig().getStringList(path);
    }

    public static FileConfiguration getConfiguration() {
        return JEP.getInstance().getConfig();
    }
}
