// Stand-in for the Bukkit server API, not the real server: only what the plug-in and its libraries call.
package org.bukkit;

public enum Material {
    AIR,
    STONE,
    GRASS_BLOCK,
    LIGHT_WEIGHTED_PRESSURE_PLATE,
    HEAVY_WEIGHTED_PRESSURE_PLATE,
    STONE_PRESSURE_PLATE,
    OAK_PRESSURE_PLATE
}
