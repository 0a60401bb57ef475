// Stand-in for the Bukkit server API, not the real server: only what the plug-in and its libraries call.
package org.bukkit.util;

public class BlockVector extends Vector {
    public BlockVector(double x, double y, double z) {
        super(x, y, z);
    }

    public BlockVector(float x, float y, float z) {
        super(x, y, z);
    }
}
