// Stand-in for the Bukkit server API, not the real server: only what the plug-in and its libraries call.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public interface Block {
    Material getType();

    Location getLocation();
}
