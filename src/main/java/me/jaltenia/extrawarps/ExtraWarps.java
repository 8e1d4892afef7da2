package me.jaltenia.extrawarps;

import me.jaltenia.extrawarps.listeners.PlayerJoin;
import me.jaltenia.extrawarps.utils.Handler;
import me.jaltenia.extrawarps.utils.UpdateChecker;

import org.bukkit.Bukkit;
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
}
