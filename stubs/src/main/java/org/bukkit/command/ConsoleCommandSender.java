// Stand-in (stubs/) of the server console as a command sender: its messages are printed as "[console] <text>".
package org.bukkit.command;

import org.bukkit.Bukkit;

public class ConsoleCommandSender implements CommandSender {
    public void sendMessage(String message) {
        Bukkit.getServer().print("[console] " + message);
    }

    public String getName() {
        return "CONSOLE";
    }
}
