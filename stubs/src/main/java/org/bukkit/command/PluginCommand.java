// Stand-in (stubs/) of a Bukkit PluginCommand: runs its executor, which is the plugin itself until one is set.
package org.bukkit.command;

import java.util.List;

public class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String name, List<String> aliases, String usage, CommandExecutor owner) {
        super(name, aliases, usage);
        this.executor = owner;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /**
     * Unlike Bukkit, no permission check is made and false sends no usage message.
     */
    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        return executor.onCommand(sender, this, label, args);
    }
}
