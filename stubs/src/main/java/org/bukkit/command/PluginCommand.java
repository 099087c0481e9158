// Stand-in for the Bukkit API (see README.md): a plugin.yml command, run by its plug-in until an
// executor is set.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginCommand extends Command {

    private CommandExecutor executor;

    public PluginCommand(String name, JavaPlugin owner) {
        super(name);
        this.executor = owner;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        // Unlike Bukkit, this checks no permission and sends no usage text on false.
        return executor.onCommand(sender, this, label, args);
    }
}
