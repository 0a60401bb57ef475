// Stand-in for the Bukkit server API, not the real server: only what the plug-in and its libraries call.
package org.bukkit;

public interface Chunk {
    World getWorld();

    int getX();

    int getZ();
}
