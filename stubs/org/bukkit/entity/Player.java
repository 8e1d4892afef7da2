// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import java.util.Arrays;
import java.util.stream.Collectors;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.permissions.*;

public class Player implements CommandSender {
    private final String name;
    private Location location;

    public Player(String name, Location location) {
        this.name = name;
        this.location = location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Location getLocation() {
        return location;
    }

    public void teleport(Location location) {
        this.location = location;
    }

    public void sendMessage(String message) {
        Bukkit.getServer().print("[" + name + "] " + message);
    }

    /**
     * Only the permission's default decides here; Bukkit also weighs op status and permissions
     * granted to the player.
     */
    public boolean hasPermission(Permission permission) {
        return permission.getDefault() == PermissionDefault.TRUE;
    }

    /** Bukkit's Player.Spigot. */
    public Player spigot() {
        return this;
    }

    public void sendMessage(BaseComponent... components) {
        sendMessage(BaseComponent.toLegacyText(components) + " {click: " + Arrays.stream(components)
                .map(part -> part.getClickEvent() == null ? "none" : part.getClickEvent().getValue())
                .distinct().collect(Collectors.joining(", ")) + "}");
    }
}
