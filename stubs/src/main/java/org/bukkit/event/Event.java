// Stand-in (stubs/) of Bukkit's Event base class.
package org.bukkit.event;

public abstract class Event {
}
