// Stand-in (stubs/) of Bukkit's Listener marker.
package org.bukkit.event;

public interface Listener {
}
