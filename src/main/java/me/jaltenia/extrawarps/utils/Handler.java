/*
 * Stores, removes and teleports to named warps kept in the plugin config under warps.<name>, which
 * holds the world name, coordinates, yaw and pitch. setWarp and delWarp change the config, save it
 * to disk and reload it. teleportWarp reads the same keys back, so the name must match exactly as
 * it was stored; the upper-casing is used only in chat messages.
 */
package me.jaltenia.extrawarps.utils;

import me.jaltenia.extrawarps.ExtraWarps;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class Handler {

    private ExtraWarps plugin = ExtraWarps.getPlugin(ExtraWarps.class);
    String prefix = "§8[§bExtraWarps§8] ";
    String error = "§8[§cERROR§8] ";

    public void setWarp(Player player, String warpname) {

        plugin.getConfig().set("warps." + warpname + ".world", player.getWorld().getName());
        plugin.getConfig().set("warps." + warpname + ".x", player.getLocation().getX());
        plugin.getConfig().set("warps." + warpname + ".y", player.getLocation().getY());
        plugin.getConfig().set("warps." + warpname + ".z", player.getLocation().getZ());
        // Yaw and pitch are floats but are stored as doubles; teleportWarp reads them with
        // getDouble and casts them back to float.
        plugin.getConfig().set("warps." + warpname + ".yaw", (double) player.getLocation().getYaw());
        plugin.getConfig().set("warps." + warpname + ".pitch", (double) player.getLocation().getPitch());

        plugin.saveConfig();
        plugin.reloadConfig();
    }


    public void delWarp(Player player, String warpname){
        String path = "warps." + warpname;
        String listpath = "extrawarps.listwarps." + warpname;
        plugin.getConfig().set(path, null);
        // The warp may also have an entry under extrawarps.listwarps, which is cleared too;
        // setting a path to null removes it from the config.
        plugin.getConfig().set(listpath, null);
        plugin.saveConfig();
        plugin.reloadConfig();
        player.sendMessage(prefix + "§cWarp " + warpname.toUpperCase() + " has been deleted!");
    }

    public void teleportWarp(Player player, String name) {

        // The warp stores the world by name
        String worldName = plugin.getConfig().getString("warps." + name + ".world");
        // A missing world entry, or a world not loaded on the server, leaves world null for the
        // Location.
        World world = worldName == null ? null : Bukkit.getWorld(worldName);
        double x = plugin.getConfig().getDouble("warps." + name + ".x");
        double y = plugin.getConfig().getDouble("warps." + name + ".y");
        double z = plugin.getConfig().getDouble("warps." + name + ".z");
        float yaw = (float) plugin.getConfig().getDouble("warps." + name + ".yaw");
        float pitch = (float) plugin.getConfig().getDouble("warps." + name + ".pitch");

        player.teleport(new Location(world, x, y, z, yaw, pitch));
        if (plugin.getConfig().getBoolean("extrawarps.teleport-chat-message")) {
            player.sendMessage("§cYou have been warped to " + name.toUpperCase());
        }
    }
}
