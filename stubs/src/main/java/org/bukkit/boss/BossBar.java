// Stand-in (stubs/) of a Bukkit BossBar: showing it to a player or taking it away is printed.
package org.bukkit.boss;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class BossBar {
    private final String title;
    private final BarColor color;
    private final BarStyle style;

    public BossBar(String title, BarColor color, BarStyle style) {
        this.title = title;
        this.color = color;
        this.style = style;
    }

    public void addPlayer(Player player) {
        Bukkit.getServer().print("(" + player.getName() + ") bossbar shown: " + title + " [" + color + ", " + style + "]");
    }

    public void removePlayer(Player player) {
        Bukkit.getServer().print("(" + player.getName() + ") bossbar removed: " + title);
    }
}
