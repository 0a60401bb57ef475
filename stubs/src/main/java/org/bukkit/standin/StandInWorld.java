// Stand-in for a server's world, not the real server: blocks by coordinates, chunks loaded or not.
package org.bukkit.standin;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.event.world.ChunkLoadEvent;

/** The one world "world"; its placed blocks are kept in a file, one "x y z MATERIAL" a line. */
public final class StandInWorld implements World {
    private static final UUID UID = UUID.nameUUIDFromBytes("world".getBytes());
    private final StandInServer server;
    private final File file;
    final Map<List<Integer>, Material> blocks = new HashMap<>();
    final Set<List<Integer>> loadedChunks = new HashSet<>();

    StandInWorld(StandInServer server, File file) throws IOException {
        this.server = server;
        this.file = file;
        if (file.exists()) {
            for (String line : Files.readAllLines(file.toPath())) {
                String[] words = line.split(" ");
                int x = Integer.parseInt(words[0]);
                int z = Integer.parseInt(words[2]);
                blocks.put(List.of(x, Integer.parseInt(words[1]), z), Material.valueOf(words[3]));
                loadedChunks.add(List.of(x >> 4, z >> 4));
            }
        }
    }

    void save() throws IOException {
        List<String> lines = new ArrayList<>();
        blocks.forEach((xyz, material) -> lines.add(xyz.get(0) + " " + xyz.get(1) + " " + xyz.get(2) + " " + material));
        Files.write(file.toPath(), lines);
    }

    @Override
    public String getName() {
        return "world";
    }

    @Override
    public UUID getUID() {
        return UID;
    }

    @Override
    public Chunk[] getLoadedChunks() {
        return loadedChunks.stream().map(xz -> new ChunkAt(xz.get(0), xz.get(1))).toArray(Chunk[]::new);
    }

    /** The chunk at chunk coordinates x, z; getting it loads it, with a ChunkLoadEvent, if it was not loaded. */
    @Override
    public Chunk getChunkAt(int x, int z) {
        Chunk chunk = new ChunkAt(x, z);
        // Only the first get of a chunk fires ChunkLoadEvent, always with isNewChunk false,
        // whereas a real server passes true for a freshly generated chunk.
        if (loadedChunks.add(List.of(x, z))) {
            server.callEvent(new ChunkLoadEvent(chunk, false));
        }
        return chunk;
    }

    @Override
    public boolean isChunkLoaded(int x, int z) {
        return loadedChunks.contains(List.of(x, z));
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return new BlockAt(x, y, z);
    }

    @Override
    public void spawnParticle(Particle particle, Location location, int count) {
        // Particles are only printed, at block-rounded coordinates, not shown to players as on a
        // real server.
        server.print("particle " + particle + " x" + count + " at " + location.getBlockX() + " " + location.getBlockY()
                + " " + location.getBlockZ());
    }

    private final class ChunkAt implements Chunk {
        private final int x;
        private final int z;

        ChunkAt(int x, int z) {
            this.x = x;
            this.z = z;
        }

        @Override
        public World getWorld() {
            return StandInWorld.this;
        }

        @Override
        public int getX() {
            return x;
        }

        @Override
        public int getZ() {
            return z;
        }
    }

    private final class BlockAt implements Block {
        private final List<Integer> xyz;

        BlockAt(int x, int y, int z) {
            xyz = List.of(x, y, z);
        }

        @Override
        public Material getType() {
            // Only blocks read from the file are stored, so other positions read as AIR, not
            // generated terrain.
            return blocks.getOrDefault(xyz, Material.AIR);
        }

        @Override
        public Location getLocation() {
            return new Location(StandInWorld.this, xyz.get(0), xyz.get(1), xyz.get(2));
        }
    }
}
