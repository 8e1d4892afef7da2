// Stand-in for Bukkit's PermissionDefault (see README).
package org.bukkit.permissions;

public enum PermissionDefault {
    TRUE,
    FALSE
}
