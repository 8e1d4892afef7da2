// Stand-in for Bukkit.
package org.bukkit;

public final class Bukkit {
    static Server server;

    public static Server getServer() {
        return server;
    }

    public static World getWorld(String name) {
        return server.worlds.get(name);
    }

    /**
     * Returns the stub Server, unlike Bukkit's BukkitScheduler.
     */
    public static Server getScheduler() {
        return server;
    }

    public static Server getPluginManager() {
        return server;
    }
}
