// Stand-in for Bukkit's Player (see README): its messages print as "[NAME] text".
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

    public boolean teleport(Location location) {
        this.location = location;
        return true;
    }

    public void sendMessage(String message) {
        Bukkit.getServer().print("[" + name + "] " + message);
    }

    /** No permission is set, so each one's default answers. */
    public boolean hasPermission(Permission permission) {
        return permission.getDefault() == PermissionDefault.TRUE;
    }

    /** Bukkit's Player.Spigot, which the stand-in player does itself. */
    public Player spigot() {
        return this;
    }

    /** Prints the legacy text, then the commands that the parts' clicks run. */
    public void sendMessage(BaseComponent... components) {
        sendMessage(BaseComponent.toLegacyText(components) + " {click: " + Arrays.stream(components)
                .map(part -> part.getClickEvent() == null ? "none" : part.getClickEvent().getValue())
                .distinct().collect(Collectors.joining(", ")) + "}");
    }
}
