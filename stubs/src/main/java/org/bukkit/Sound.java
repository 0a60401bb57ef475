// Stand-in for the Bukkit server API, not the real server: only what the plug-in and its libraries call.
package org.bukkit;

public enum Sound {
    BLOCK_NOTE_BLOCK_PLING,
    ENTITY_BAT_TAKEOFF,
    ENTITY_FIREWORK_ROCKET_LAUNCH,
    BLOCK_PISTON_EXTEND
}
