/*
 * Applies join-time settings from the plugin config: health, game mode, flight, a lightning effect
 * and hunger. Each handler reads the config afresh, so a reloaded config applies to later events.
 * Settings are matched as text with contains rather than parsed, so the first listed value found
 * in the string decides.
 */
package me.jep.events;

import me.tortetec.JEP;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinMech implements Listener
{
    @EventHandler
    public void JoinHealth(PlayerJoinEvent e)
    {
        FileConfiguration config = JEP.getPlugin().getConfig();
        Player p = e.getPlayer();

        // Digits are tried from 9 down and the first one found wins: "9" gives 20 health, any
        // other digit twice its value, so "7" gives 14; text with no digit 1–9 leaves health
        // unchanged.
        if(config.getString("Set-Health").contains("9"))
		{
			p.setHealth(20);
        }

        else if(config.getString("Set-Health").contains("8"))
		{
			p.setHealth(16);
        }

        else if(config.getString("Set-Health").contains("7"))
        {
            p.setHealth(14);
        }
        
        else if(config.getString("Set-Health").contains("6"))
		{
			p.setHealth(12);
        }
        
        else if(config.getString("Set-Health").contains("5"))
		{
			p.setHealth(10);
        }
        
        else if(config.getString("Set-Health").contains("4"))
        {
            p.setHealth(8);
        }

        else if(config.getString("Set-Health").contains("3"))
		{
			p.setHealth(6);
        }

        else if(config.getString("Set-Health").contains("2"))
        {
            p.setHealth(4);
        }
        
        else if(config.getString("Set-Health").contains("1"))
		{
			p.setHealth(2);
        }
        
    }
    @EventHandler
    public void JoinGameMode(PlayerJoinEvent e)
    {
        FileConfiguration config = JEP.getPlugin().getConfig();
        Player p = e.getPlayer();

        // The change runs in a task on the main thread at a later tick rather than inside the join
        // event, using the config fetched at join.
        Bukkit.getScheduler().scheduleSyncDelayedTask(JEP.plugin, () -> 
        {
			if(config.getString("Set-GameMode").contains("SURVIVAL"))
			{
				p.setGameMode(GameMode.SURVIVAL);
			}

			else if(config.getString("Set-GameMode").contains("CREATIVE"))
			{
				p.setGameMode(GameMode.CREATIVE);
			}

			else if(config.getString("Set-GameMode").contains("ADVENTURE"))
			{
				p.setGameMode(GameMode.ADVENTURE);
	        }
        });
    }

    @EventHandler
    public void JoinFlight(PlayerJoinEvent e)
    {
        FileConfiguration config = JEP.getPlugin().getConfig();
        Player p = e.getPlayer();

        // A value containing "false" leaves flight untouched; any other value first turns flight
        // off, and only one containing "true" turns it back on, so "yes" forces flight off.
        if(config.getString("Set-Flight").contains("false"))
		{
        }
        else
		{
			p.setAllowFlight(false);
            p.setFlying(false);
            
            if(config.getString("Set-Flight").contains("true"))
			{
				p.setAllowFlight(true);
                p.setFlying(true);
	        }
        }
    }

    @EventHandler
    public void JoinLightning(PlayerJoinEvent e)
    {
        FileConfiguration config = JEP.getPlugin().getConfig();

        // strikeLightningEffect is visual only, so the two strikes do no damage.
        if(config.getBoolean("Join-Lightning"))
        {
            e.getPlayer().getWorld().strikeLightningEffect(e.getPlayer().getLocation());
            e.getPlayer().getWorld().strikeLightningEffect(e.getPlayer().getLocation());
        }
    }

    /**
     * ignoreCancelled skips food changes already cancelled by other listeners; "No-Hunger" follows
     * the same rule as flight, so only a value containing "true" blocks hunger changes.
     */
    @EventHandler(ignoreCancelled = true)
    public void JoinFoodInf(FoodLevelChangeEvent e)
    {
        FileConfiguration config = JEP.getPlugin().getConfig();
        if(config.getString("No-Hunger").contains("false"))
		{
        }
        else
		{
            e.setCancelled(false);

            if(config.getString("No-Hunger").contains("true"))
			{
				e.setCancelled(true);
	        }
        }
    }
}
