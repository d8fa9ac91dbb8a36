/*
 * Lets a player hear a sample of a named sound or note-block instrument through the jepsounds
 * command, played at the sender's own location. A missing or unknown name prints the list of
 * accepted names instead.
 */
package me.jep.commands;

import java.util.ArrayList;
import java.util.List;

import me.tortetec.JEP;

import org.bukkit.ChatColor;
import org.bukkit.Instrument;
import org.bukkit.Note;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PreviewCommands implements CommandExecutor {

    List<String> display = new ArrayList<>();

    public PreviewCommands(JEP jep) {
    }

    /**
     * Returns false for non-players or other commands, so Bukkit shows the usage text; every
     * jepsounds call is handled and returns true.
     */
    public boolean onCommand(CommandSender sender, Command command, String alias, String[] args) {
        if (!(sender instanceof Player)) return false;
        Player p = (Player) sender;
        if (command.getName().equalsIgnoreCase("jepsounds")) {
            if (args == null || args.length == 0) {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7> &f/jepsounds anvil, orb, chest, chime, flute, piano, guitar"));
                return true;
            }
            // Matching is case-insensitive, so "/jepsounds Piano" plays the piano note.
            switch (args[0].toLowerCase()) {
                case "orb":
                    // Pitch 2f is the top of the client's pitch range, so these three sound
                    // effects play raised and fast.
                    p.playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 2f, 2f);
                    return true;
                case "anvil":
                    p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_USE, 2f, 2f);
                    return true;
                case "chest":
                    p.playSound(p.getLocation(), Sound.BLOCK_CHEST_OPEN, 2f, 2f);
                    return true;
                case "piano":
                    // Note.natural(1, C) is the natural C in octave 1; all four instruments play
                    // this same note, so only their timbre differs between samples.
                    p.playNote(p.getLocation(), Instrument.PIANO, Note.natural(1, Note.Tone.C));
                    return true;
                case "chime":
                    p.playNote(p.getLocation(), Instrument.CHIME, Note.natural(1, Note.Tone.C));
                    return true;
                case "guitar":
                    p.playNote(p.getLocation(), Instrument.GUITAR, Note.natural(1, Note.Tone.C));
                    return true;
                case "flute":
                    p.playNote(p.getLocation(), Instrument.FLUTE, Note.natural(1, Note.Tone.C));
                    return true;
                default:
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7> &f/jepsounds anvil, orb, chest, chime, flute, piano, guitar"));
                    return true;
            }
        }
        return false;
    }
}
