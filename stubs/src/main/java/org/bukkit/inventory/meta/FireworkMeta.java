// Stand-in (stubs/) of Bukkit's FireworkMeta: the flight power.
package org.bukkit.inventory.meta;

public class FireworkMeta extends ItemMeta {
    private int power;

    public int getPower() {
        return power;
    }

    /**
     * Any value is kept; Bukkit rejects a negative power.
     */
    public void setPower(int power) {
        this.power = power;
    }
}
