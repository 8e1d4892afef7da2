// Stand-in for Bukkit's World (see README).
package org.bukkit;

public interface World {
    String getName();
}
