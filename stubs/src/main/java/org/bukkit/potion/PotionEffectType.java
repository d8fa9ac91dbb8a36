// Stand-in (stubs/) of Bukkit's PotionEffectType: the 1.16 effect names, looked up by name.
package org.bukkit.potion;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class PotionEffectType {
    private static final Map<String, PotionEffectType> BY_NAME = new LinkedHashMap<>();

    static {
        for (String name : ("SPEED SLOW FAST_DIGGING SLOW_DIGGING INCREASE_DAMAGE HEAL HARM JUMP CONFUSION REGENERATION "
                + "DAMAGE_RESISTANCE FIRE_RESISTANCE WATER_BREATHING INVISIBILITY BLINDNESS NIGHT_VISION HUNGER WEAKNESS "
                + "POISON WITHER HEALTH_BOOST ABSORPTION SATURATION GLOWING LEVITATION LUCK UNLUCK SLOW_FALLING "
                + "CONDUIT_POWER DOLPHINS_GRACE BAD_OMEN HERO_OF_THE_VILLAGE").split(" ")) {
            BY_NAME.put(name, new PotionEffectType(name));
        }
    }

    /**
     * Only two constants are defined here; Bukkit has one for each type.
     */
    public static final PotionEffectType DAMAGE_RESISTANCE = getByName("DAMAGE_RESISTANCE");
    public static final PotionEffectType BLINDNESS = getByName("BLINDNESS");

    private final String name;

    private PotionEffectType(String name) {
        this.name = name;
    }

    public static PotionEffectType getByName(String name) {
        // A null name throws NullPointerException here; Bukkit's throws IllegalArgumentException.
        return BY_NAME.get(name.toUpperCase(Locale.ROOT));
    }

    public String getName() {
        return name;
    }
}
