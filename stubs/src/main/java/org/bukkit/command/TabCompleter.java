// Stand-in for the Bukkit server API, not the real server: only what the plug-in and its libraries call.
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {
    List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args);
}
