// Stand-in for the Bukkit server API, not the real server: only what the plug-in and its libraries call.
package org.bukkit;

import java.util.Collection;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    public static World getWorld(String name) {
        return server.getWorld(name);
    }

    public static Logger getLogger() {
        return server.getLogger();
    }

    public static String getName() {
        return "StandIn";
    }

    public static String getVersion() {
        return "stand-in";
    }

    /**
     * Always false here, whereas Bukkit asks the server whether it runs in online mode.
     */
    public static boolean getOnlineMode() {
        return false;
    }
}
