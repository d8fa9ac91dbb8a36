// Stand-in (stubs/) of the PlaceholderAPI plugin with no expansions installed: no placeholder has a value,
// so every text comes back as it was.
package me.clip.placeholderapi;

import org.bukkit.entity.Player;

public final class PlaceholderAPI {
    private PlaceholderAPI() {
    }

    public static String setPlaceholders(Player player, String text) {
        return text;
    }
}
