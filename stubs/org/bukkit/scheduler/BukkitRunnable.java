// Stand-in for Bukkit's BukkitRunnable (see README).
package org.bukkit.scheduler;

import java.util.concurrent.Future;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    private Future<?> timer;

    /** Runs on the server thread after delay ticks of 50 ms, then every period ticks. */
    public synchronized void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        timer = Bukkit.getServer().runTaskTimer(this, delay * 50, period * 50);
    }

    /** From any thread; one that comes while runTaskTimer runs waits for the timer. */
    public synchronized void cancel() {
        timer.cancel(false);
    }
}
