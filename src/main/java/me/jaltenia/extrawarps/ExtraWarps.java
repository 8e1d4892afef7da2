/*
 * Plug-in entry point that sets up the warp features and dispatches their commands. onEnable
 * copies the default config.yml only if none exists, creates the Handler that stores and uses
 * warps, registers the join listener and starts an update check. onCommand turns away non-players,
 * then branches on the command name: warps lists, setwarp and delwarp change warps, and any other
 * name teleports to the warp named by the first argument.
 */
package me.jaltenia.extrawarps;

import me.jaltenia.extrawarps.listeners.PlayerJoin;
import me.jaltenia.extrawarps.utils.Handler;
import me.jaltenia.extrawarps.utils.UpdateChecker;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class ExtraWarps extends JavaPlugin {
    private Handler handler;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        handler = new Handler();
        Bukkit.getPluginManager().registerEvents(new PlayerJoin(), this);
        new UpdateChecker(this).checkForUpdate();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("§cOnly players can use this command!");
            return true;
        }
        if (command.getName().equals("warps")) {
            player.sendMessage("§8[§bExtraWarps§8] §bWarps:");
            for (String name : getConfig().getConfigurationSection("warps").getKeys(false)) {
                String text = getConfig().getString("extrawarps.listwarps." + name);
                // A listwarps entry for the warp is shown instead of its plain name, with & turned
                // into §; e.g. '&aThe hub' prints as §aThe hub.
                player.sendMessage(text == null ? name : text.replaceAll("&", "§"));
            }
        } else if (args.length == 0) {
            return false;
        } else if (command.getName().equals("setwarp")) {
            handler.setWarp(player, args[0]);
            player.sendMessage("§8[§bExtraWarps§8] §aWarp " + args[0].toUpperCase() + " has been set!");
        } else if (command.getName().equals("delwarp")) {
            handler.delWarp(player, args[0]);
        } else if (getConfig().get("warps." + args[0]) == null) {
            player.sendMessage("§8[§cERROR§8] §cWarp " + args[0].toUpperCase() + " does not exist!");
        } else {
            handler.teleportWarp(player, args[0]);
        }
        return true;
    }
}
