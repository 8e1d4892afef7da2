// Stand-in for Bukkit's BukkitRunnable.
package org.bukkit.scheduler;

import java.util.concurrent.Future;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    private Future<?> timer;

    /** A tick is 50 ms. */
    public synchronized void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        timer = Bukkit.getServer().runTaskTimer(this, delay * 50, period * 50);
    }

    /** Waits for a runTaskTimer under way. */
    public synchronized void cancel() {
        timer.cancel(false);
    }
}
