/*
 * Greets a joining player, when the extrawarps.join-message config flag is on, with a fixed hint
 * line and then a configurable message. Clicking that message runs /warps, and hovering shows a
 * configurable text. Both texts are read from config, with & turned into section-sign color codes
 * and <nl> into newlines before they are sent.
 */
package me.jaltenia.extrawarps.listeners;

import me.jaltenia.extrawarps.ExtraWarps;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoin implements Listener {
    ExtraWarps plugin = ExtraWarps.getPlugin(ExtraWarps.class);

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player p = event.getPlayer();


        if (plugin.getConfig().getBoolean("extrawarps.join-message")) {
            p.sendMessage("§bExplore around the server to see what we offer!");
            String displaymsg;
            displaymsg = plugin.getConfig().getString("extrawarps.click.click-message");
            // replaceAll takes a regex, but neither & nor <nl> has special meaning in one, so both
            // are replaced literally.
            displaymsg = displaymsg.replaceAll("&", "§");
            displaymsg = displaymsg.replaceAll("<nl>", "\n");

            String hovermsg;
            hovermsg = plugin.getConfig().getString("extrawarps.click.click-hover-message");
            hovermsg = hovermsg.replaceAll("&", "§");
            hovermsg= hovermsg.replaceAll("<nl>", "\n");

            String commandWarp = "/warps";

            // Send to the player:

            BaseComponent[] components = TextComponent.fromLegacyText(displaymsg);
            ClickEvent clickEvent = new ClickEvent(ClickEvent.Action.RUN_COMMAND, commandWarp);
            HoverEvent hoverEvent = new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(hovermsg).create());

            // fromLegacyText splits the text into one component per color run, so each component
            // gets the same click and hover events; otherwise only part of the message would
            // react.
            for (BaseComponent component : components) {
                component.setClickEvent(clickEvent);
                component.setHoverEvent(hoverEvent);
            }

            p.spigot().sendMessage(components);
        }
    }
}
