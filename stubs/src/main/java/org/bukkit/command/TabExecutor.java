// Stand-in for the Bukkit server API, not the real server: only what the plug-in and its libraries call.
package org.bukkit.command;

public interface TabExecutor extends CommandExecutor, TabCompleter {
}
