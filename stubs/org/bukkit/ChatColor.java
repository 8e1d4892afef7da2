// Stand-in for Bukkit's ChatColor (see README).
package org.bukkit;

public final class ChatColor {
    /** Turns altColorChar into § where a colour or format code follows it. */
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        return text.replaceAll("\\Q" + altColorChar + "\\E(?=[0-9A-FK-ORXa-fk-orx])", "§");
    }
}
