/*
 * Answers the emoji command for players by sending a two-line, colour-coded list of emoji
 * shortcuts; any argument, or none, gets the same list.
 */
package me.jep.commands;

import me.tortetec.JEP;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class EmojiCommands implements CommandExecutor {

    public EmojiCommands(JEP jep) {
    }

    /**
     * Non-players get false, which makes Bukkit show the command's usage text; a command other
     * than emoji also falls through to false.
     */
    public boolean onCommand(CommandSender sender, Command command, String alias, String[] args) {
        if (!(sender instanceof Player)) return false;
        Player p = (Player) sender;
        if (command.getName().equalsIgnoreCase("emoji")) {
            // The '&' codes become colours before sending: &8 and &7 are the greys around the
            // names and &e is the yellow of each shortcut.
            if (args == null || args.length == 0) {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8> &e!smiley&7,&e !heart&7,&e !music&7,&e !sword&7,&e !skull&7,&e !diamonds&7,&e !snowflake&7,&e !check&7,&e !cross&7,&e !anchor"));
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7 &e!coffee&7,&e !star&7,&e !sad&7,&e !toxic&7,&e !queen&7,&e !cloud&7,&e !bolt&7,&e !shamrock&7,&e !hazard&7,&e !plane&7,&e !umbrella&7, &e!shrug"));
                return true;
            }
            // help, list and any unknown word all share the default branch, so the reply is
            // identical to the no-argument case.
            switch (args[0].toLowerCase()) {
                case "help":
                case "list":
                default:
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8> &e!smiley&7,&e !heart&7,&e !music&7,&e !sword&7,&e !skull&7,&e !diamonds&7,&e !snowflake&7,&e !check&7,&e !cross&7,&e !anchor"));
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7 &e!coffee&7,&e !star&7,&e !sad&7,&e !toxic&7,&e !queen&7,&e !cloud&7,&e !bolt&7,&e !shamrock&7,&e !hazard&7,&e !plane&7,&e !umbrella&7, &e!shrug"));
                    return true;
            }
        }
        return false;
    }
}
