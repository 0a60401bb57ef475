// Stand-in for a player on the server, not the real server: what a client would see is printed.
package org.bukkit.standin;

import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/** A player standing at 0.5 64 0.5 and facing +X. */
public final class StandInPlayer implements Player {
    private final StandInServer server;
    private final String name;
    private final boolean op;
    private final Map<String, Boolean> permissions;
    private Vector velocity = new Vector(0.0, 0.0, 0.0);
    /** The block that getTargetBlock returns; null gives the block at the player's feet. */
    public Block target;

    /** Permissions that are set explicitly; the others come from the plug-ins' defaults and op. */
    public StandInPlayer(StandInServer server, String name, boolean op, Map<String, Boolean> permissions) {
        this.server = server;
        this.name = name;
        this.op = op;
        this.permissions = permissions;
    }

    @Override
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("player:" + name).getBytes());
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public boolean isPermissionSet(String permission) {
        return permissions.containsKey(permission);
    }

    /** An unset permission follows its plug-in default: true, false, op or "not op" (op where none). */
    @Override
    public boolean hasPermission(String permission) {
        if (isPermissionSet(permission)) {
            return permissions.get(permission);
        }
        // Only "not op" means not-op here; Bukkit also accepts spellings such as "!op" or "notop",
        // which fall to op here.
        return switch (server.permissionDefaults.getOrDefault(permission, "op")) {
            case "true" -> true;
            case "false" -> false;
            case "not op" -> !op;
            default -> op;
        };
    }

    @Override
    public void sendMessage(String message) {
        server.chat(name, message);
    }

    @Override
    public World getWorld() {
        return server.world;
    }

    @Override
    public Location getLocation() {
        return new Location(server.world, 0.5, 64, 0.5, -90, 0);
    }

    @Override
    public Vector getVelocity() {
        return velocity;
    }

    @Override
    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
        server.print(String.format("velocity %s (%.2f, %.2f, %.2f)", name, velocity.getX(), velocity.getY(), velocity.getZ()));
    }

    @Override
    public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
        // Ignores transparent and maxDistance; Bukkit traces the player's line of sight.
        return target != null ? target : server.world.getBlockAt(0, 64, 0);
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        server.print("sound " + sound + " volume " + volume + " pitch " + pitch + " to " + name);
    }
}
