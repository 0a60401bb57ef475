// Stand-in for the Bukkit server API, not the real server: only what the plug-in and its libraries call.
package org.bukkit;

import java.util.UUID;

import org.bukkit.block.Block;

public interface World {
    String getName();

    UUID getUID();

    Chunk[] getLoadedChunks();

    Chunk getChunkAt(int x, int z);

    boolean isChunkLoaded(int x, int z);

    Block getBlockAt(int x, int y, int z);

    void spawnParticle(Particle particle, Location location, int count);
}
