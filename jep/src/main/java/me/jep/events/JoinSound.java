/*
 * Plays a sound or note to each joining player, chosen by matching keywords in the plugin's
 * JoinSound config value. The listener keeps only the plugin and reads its current config on every
 * join, so a value that is edited and reloaded takes effect at the next join without
 * re-registering the listener.
 */
package me.jep.events;

import me.tortetec.JEP;

import org.bukkit.Instrument;
import org.bukkit.Note;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinSound implements Listener {

    /**
     * Plugin whose getConfig result is read on each event rather than cached here.
     */
    private JEP plugin;

    public JoinSound(JEP plugin){
        this.plugin = plugin;
    }

    @EventHandler
    public void JoinSounds(PlayerJoinEvent e){
        // Every branch dereferences the JoinSound string with no null check, so the key must be
        // present in the config.
        FileConfiguration config = plugin.getConfig();
        // Player.playSound and playNote send the effect only to this player, at their own
        // position, so other players nearby do not hear it.
        Player p = e.getPlayer();

            // Branches are tested in order and the first substring match wins, so a value
            // containing two keywords plays the earlier one.
            // A value such as NONE matches no branch and plays nothing.
            if (config.getString("JoinSound").contains("ANVIL")) {
                // Every vanilla sound here uses volume 2.0, but the anvil alone raises its pitch
                // to 8.0 where the others pass 1.0.
                p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_USE, 2.0F, 8.0F);
            } else
                if (config.getString("JoinSound").contains("ORB")) {
                    p.playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 2.0F, 1.0F);
                } else
                    if (config.getString("JoinSound").contains("DOOR")) {
                        p.playSound(p.getLocation(), Sound.BLOCK_WOODEN_DOOR_OPEN, 2.0F, 1.0F);
                    } else
                        if (config.getString("JoinSound").contains("CHEST")) {
                            p.playSound(p.getLocation(), Sound.BLOCK_CHEST_OPEN, 2.0F, 1.0F);
                        } else
                            if (config.getString("JoinSound").contains("BASS")) {
                                // The note branches all play natural C in octave 1 and differ only
                                // in instrument.
                                p.playNote(p.getLocation(), Instrument.BASS_DRUM, Note.natural(1, Note.Tone.C));
                            } else
                                if (config.getString("JoinSound").contains("BELL")) {
                                    p.playNote(p.getLocation(), Instrument.BELL, Note.natural(1, Note.Tone.C));
                                } else
                                    if (config.getString("JoinSound").contains("CHIME")) {
                                        p.playNote(p.getLocation(), Instrument.CHIME, Note.natural(1, Note.Tone.C));
                                    } else
                                        if (config.getString("JoinSound").contains("FLUTE")) {
                                            p.playNote(p.getLocation(), Instrument.FLUTE, Note.natural(1, Note.Tone.C));
                                        } else
                                            if (config.getString("JoinSound").contains("PIANO")) {
                                                p.playNote(p.getLocation(), Instrument.PIANO, Note.natural(1, Note.Tone.C));
                                            } else
                                                if (config.getString("JoinSound").contains("SNARE")) {
                                                    p.playNote(p.getLocation(), Instrument.SNARE_DRUM, Note.natural(1, Note.Tone.C));
                                                } else
                                                    if (config.getString("JoinSound").contains("BASEDRUM")) {
                                                        // BASEDRUM does not contain BASS, so it reaches this
                                                        // branch and plays the same bass drum as BASS. A
                                                        // value such as BASSDRUM stops at the BASS branch
                                                        // instead.
                                                        p.playNote(p.getLocation(), Instrument.BASS_DRUM, Note.natural(1, Note.Tone.C));
                                                    } else
                                                        if (config.getString("JoinSound").contains("GUITAR")) {
                                                            p.playNote(p.getLocation(), Instrument.GUITAR, Note.natural(1, Note.Tone.C));
                                                        }
    }
}
