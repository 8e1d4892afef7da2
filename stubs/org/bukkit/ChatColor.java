// Stand-in for Bukkit's ChatColor.
package org.bukkit;

public final class ChatColor {
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        // Replaces every altColorChar; Bukkit converts only those before a valid code.
        return text.replace(altColorChar, '§');
    }
}
