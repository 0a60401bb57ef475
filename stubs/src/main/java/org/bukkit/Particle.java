// Stand-in for the Bukkit server API, not the real server: only what the plug-in and its libraries call.
package org.bukkit;

public enum Particle {
    FLAME,
    HAPPY_VILLAGER,
    CLOUD,
    HEART,
    PORTAL,
    END_ROD
}
