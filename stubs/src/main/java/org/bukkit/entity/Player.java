// Stand-in for the Bukkit server API, not the real server: only what the plug-in and its libraries call.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.util.Vector;

public interface Player extends OfflinePlayer, CommandSender {
    String getDisplayName();

    World getWorld();

    Location getLocation();

    Vector getVelocity();

    void setVelocity(Vector velocity);

    Block getTargetBlock(Set<Material> transparent, int maxDistance);

    void playSound(Location location, Sound sound, float volume, float pitch);
}
