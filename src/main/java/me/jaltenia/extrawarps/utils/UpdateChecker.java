package me.jaltenia.extrawarps.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Polls the Spigot update endpoint for resource ID. When the returned version differs from the
 * local one, it tells the console and, if extrawarps.notify is set, players who join afterwards.
 */
public class UpdateChecker {
    //instance of our main class
    private final JavaPlugin javaPlugin;
    //local plugin version
    private final String localPluginVersion;

    /**
     * Written by the async task and read there only after the request returns.
     */
    private String spigotPluginVersion;
    //This is the plugin ID for spigot
    private static final int ID = 80658;

    //constant error message if checking for update is unsuccessful
    private static final String ERR_MSG = "&cUpdate checker failed!";

    //constant message to notify the user there is a new update available
    private static final String UPDATE_MSG1 = "&8[&eExtraWarps&8] &bA new update has been found!";
    private static final String UPDATE_MSG2 = "&b&l* &eNEW UPDATE &b&l* &fhttps://www.spigotmc.org/resources/80658/updates";

    //Permissions: a player needs both to receive update notifications
    private static final Permission UPDATE_PERM = new Permission("extrawarps.updatechecker", PermissionDefault.TRUE);
    /**
     * Both permissions default to TRUE, so every player passes the check unless one of them is
     * denied.
     */
    private static final Permission UPDATE_PERM_STAR = new Permission("extrawarps.*", PermissionDefault.TRUE);

    //update interval from checking from the plugin,
    //value is times by server tick rate (20), to convert it to seconds
    //so the current value of 12000, will be 600 seconds: 10 minutes
    private static final long CHECK_INTERVAL = 6000 * 2L;

    //stores the plugin and reads its local version
    public UpdateChecker(JavaPlugin javaPlugin) {
        this.javaPlugin = javaPlugin;
        // Compared with the fetched line by exact string equality, so 1.2 against 1.2.0 counts as
        // a new update.
        this.localPluginVersion = javaPlugin.getDescription().getVersion();
    }
    //called to check for update
    public void checkForUpdate() {
        // The timer runs on the main thread and only hands the network request to an async task,
        // keeping the blocking read off the server thread.
        new BukkitRunnable() {
            @Override
            public void run() {
                // Inside this lambda cancel() belongs to the enclosing BukkitRunnable, so it stops
                // the timer. The timer keeps repeating only while the versions match. A failed
                // request or a found update cancels it after one run.
                Bukkit.getScheduler().runTaskAsynchronously(javaPlugin, () -> {
                    try {
                        HttpsURLConnection httpsURLConnection = (HttpsURLConnection)
                                new URL("https://api.spigotmc.org/legacy/update.php?resource=" + ID)
                                        .openConnection();
                        //this method needs to be set to GET method
                        httpsURLConnection.setRequestMethod("GET");
                        //assign the spigotPluginVersion to the first line in the connection
                        try (BufferedReader reader = new BufferedReader(new InputStreamReader(httpsURLConnection.getInputStream()))) {
                            spigotPluginVersion = reader.readLine();
                        }
                    } catch (IOException e) {
                        //if update checking failed, send a message to the console
                        Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', ERR_MSG));
                        //to understand the error better, we print the error stack
                        e.printStackTrace();
                        //stops the timer
                        cancel();
                        // The timer is already cancelled, so a failed request is not retried.
                        return;
                    }
                    //if spigot plugin version equals to local plugin version
                    if (spigotPluginVersion.equals(localPluginVersion)) return;
                    //send update message
                    Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', UPDATE_MSG1));
                    //check if notification is enabled, then send in-game notification to users
                    if (javaPlugin.getConfig().getBoolean("extrawarps.notify")) Bukkit.getScheduler().runTask(javaPlugin, () ->
                            //the listener is registered on the main thread
                            Bukkit.getPluginManager().registerEvents(new Listener() {
                                // MONITOR runs after all other join handlers. Only one such
                                // listener is registered, since the timer is cancelled once an
                                // update is found.
                                @EventHandler(priority = EventPriority.MONITOR)
                                public void onPlayerJoin(PlayerJoinEvent event) {
                                    Player player = event.getPlayer();
                                    //only send notification if they have the permission
                                    if (player.hasPermission(UPDATE_PERM) && (player.hasPermission(UPDATE_PERM_STAR))) {
                                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', UPDATE_MSG1));
                                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', UPDATE_MSG2));
                                    }
                                }
                                //use this event, to check whenever they joins the server
                                //from there, we send the update message to the users if there is new update available
                            }, javaPlugin));
                    //after completed checking update and notified user if there is new update available
                    //we will cancel here as the task completed everything available
                    cancel();
                });
            }
            //run timer for every update interval, and start immediately,
            //which means will run immediately and also every 10 minutes to current specification
        }.runTaskTimer(javaPlugin, 0, CHECK_INTERVAL);
    }
}
