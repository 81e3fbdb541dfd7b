// Stand-in for the Bukkit API (org.bukkit.command.PluginCommand): a command that a plugin's
// plugin.yml declares, run by the executor the plugin sets.
package org.bukkit.command;

public class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String name) {
        super(name);
    }

    public CommandExecutor getExecutor() {
        return executor;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }
}
