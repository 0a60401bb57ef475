// Stand-in for the Bukkit server API, not the real server: only what the plug-in and its libraries call.
package org.bukkit.command;

import java.util.List;
import java.util.logging.Level;

import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {
    private final Plugin plugin;
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(String name, String usage, Plugin plugin) {
        super(name, usage);
        this.plugin = plugin;
        this.executor = plugin;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public TabCompleter getTabCompleter() {
        return completer;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }

    /** Runs the executor; false sends the usage, and a throw sends an internal-error line. */
    public boolean execute(CommandSender sender, String label, String[] args) {
        boolean handled;
        // Bukkit also checks enabled plug-in and permission first; not here.
        try {
            handled = executor.onCommand(sender, this, label, args);
        } catch (Throwable e) {
            sender.sendMessage("An internal error occurred while attempting to perform this command: " + e.getMessage());
            plugin.getLogger().log(Level.SEVERE, "Unhandled exception executing command '" + label + "'", e);
            return false;
        }
        if (!handled && getUsage() != null) {
            sender.sendMessage(getUsage().replace("<command>", label));
        }
        return handled;
    }

    /** Asks the completer, then, where it gives null, the executor if it completes too. */
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        List<String> completions = completer == null ? null : completer.onTabComplete(sender, this, alias, args);
        if (completions == null && executor instanceof TabCompleter executorCompleter) {
            completions = executorCompleter.onTabComplete(sender, this, alias, args);
        }
        // Bukkit lists online player names here; this stub gives none.
        return completions == null ? List.of() : completions;
    }
}
