// Stand-in for the Bukkit server API, not the real server: only what the plug-in and its libraries call.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public interface PluginManager {
    /** Registers each method of the listener that has @EventHandler and takes one event. */
    void registerEvents(Listener listener, Plugin plugin);

    void registerEvent(Class<? extends Event> event, Listener listener, EventPriority priority, EventExecutor executor,
                       Plugin plugin, boolean ignoreCancelled);

    /** Calls every handler of the event's class, by priority. */
    void callEvent(Event event);
}
