// Stand-in (stubs/) of Bukkit's PlayerPickupItemEvent (the stand-in server never fires it).
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerPickupItemEvent extends PlayerEvent implements Cancellable {
    private boolean cancelled;

    /**
     * Unlike Bukkit's event, no picked-up item is passed.
     */
    public PlayerPickupItemEvent(Player player) {
        super(player);
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
