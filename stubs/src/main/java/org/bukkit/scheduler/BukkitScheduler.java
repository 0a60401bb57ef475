// Stand-in for the Bukkit server API, not the real server: only what the plug-in and its libraries call.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
    /** Runs the task after delay ticks (at least one), then every period ticks (at least one). */
    BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period);

    /** Runs the task once, on the next tick. */
    BukkitTask runTask(Plugin plugin, Runnable task);
}
