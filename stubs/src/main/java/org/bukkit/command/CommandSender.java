// Stand-in (stubs/) of a Bukkit CommandSender.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    String getName();
}
