// Stand-in (stubs/) of Bukkit's FoodLevelChangeEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class FoodLevelChangeEvent extends Event implements Cancellable {
    private final Entity entity;
    /**
     * Fixed here; Bukkit's event also has setFoodLevel.
     */
    private final int foodLevel;
    private boolean cancelled;

    public FoodLevelChangeEvent(Entity entity, int foodLevel) {
        this.entity = entity;
        this.foodLevel = foodLevel;
    }

    public Entity getEntity() {
        return entity;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
