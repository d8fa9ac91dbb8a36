package me.jep.events;

import me.tortetec.JEP;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

//- Event when a player joins the server -//
public class JoinPotion implements Listener
{
    //- Create private variable -//
    private JEP plugin;

    //- Assigns a value to the private variable -//
    public JoinPotion(JEP plugin)
    {
        this.plugin = plugin;
    }

    //- Code to run when a player joins -//
    @EventHandler
    public void JoinUser(PlayerJoinEvent e)
    {
        //- Base stuff -//
        FileConfiguration config = plugin.getConfig();
        Player p = e.getPlayer();

        // Duration is in ticks and the amplifier is fixed at 1, which is the second level of the
        // effect. An unknown effect name gives a null type.
        if(config.getBoolean("Join-Potion.Enabled"))
        p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(config.getString("Join-Potion.Effect")), config.getInt("Join-Potion.Duration"), 1));
    }

    //- Event when players leave -//
    @EventHandler
    public void LeavePotion(PlayerQuitEvent e)
    {
        //- Base stuff -//
        FileConfiguration config = plugin.getConfig();
        Player p = e.getPlayer();

        // This removes whatever effect is configured now, so changing Join-Potion.Effect while a
        // player is online leaves their old effect on them.
        if(config.getBoolean("LeaveRemoveEffect"))
        p.removePotionEffect(PotionEffectType.getByName(config.getString("Join-Potion.Effect")));
    }
}
