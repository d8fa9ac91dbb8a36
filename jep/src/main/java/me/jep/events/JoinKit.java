/*
 * Gives a player on their first join each kit under the config's Kits section whose permission
 * they hold, loading every kit into the shared kit manager before checking and giving it.
 */
package me.jep.events;

import java.io.IOException;
import java.util.List;

import me.tortetec.JEP;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinKit implements Listener {
    public List<String> items;
    public String permission;
    public String message;

    @EventHandler
    public void onJoin(PlayerJoinEvent event) throws IOException
    {
        Player player = event.getPlayer();
        // Returning players get nothing, so kits go out only once per player.
        if(player.hasPlayedBefore()) return;
        for(String kit : JEP.getInstance().getConfig().getConfigurationSection("Kits").getKeys(false))
        {
            JEP.getInstance().kitManager.loadFromConfig(JEP.getInstance().getConfig().getConfigurationSection("Kits." + kit));
            // Reads the permission that loadFromConfig just set for this kit, so the load must
            // come first.
            if(!player.hasPermission(JEP.getInstance().kitManager.permission)) continue;
            JEP.getInstance().kitManager.giveKit(player, kit);
        }
    }
}
