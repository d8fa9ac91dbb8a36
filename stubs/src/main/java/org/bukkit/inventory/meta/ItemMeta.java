// Stand-in (stubs/) of Bukkit's ItemMeta: the base of the metas below.
package org.bukkit.inventory.meta;

public class ItemMeta {
}
