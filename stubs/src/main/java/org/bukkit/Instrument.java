// Stand-in (stubs/) of Bukkit's note block Instrument: the ones this plugin names.
package org.bukkit;

public enum Instrument {
    PIANO, BASS_DRUM, SNARE_DRUM, GUITAR, FLUTE, BELL, CHIME
}
