// Stand-in for Bukkit's Command (see README).
package org.bukkit.command;

public interface Command {
    String getName();
}
