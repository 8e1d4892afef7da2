// Stand-in for Bukkit's Permission (see README): known here by its default alone.
package org.bukkit.permissions;

public class Permission {
    private final PermissionDefault defaultValue;

    public Permission(String name, PermissionDefault defaultValue) {
        this.defaultValue = defaultValue;
    }

    public PermissionDefault getDefault() {
        return defaultValue;
    }
}
