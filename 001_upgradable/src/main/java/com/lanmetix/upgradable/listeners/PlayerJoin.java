/*
 * Greets each joining player with a chat line, prefixed by the plugin's preText, pointing them to
 * /ug help.
 */
package com.lanmetix.upgradable.listeners;

import com.lanmetix.upgradable.Upgradable;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoin implements Listener {

    /**
     * Held only to read the chat prefix.
     */
    private final Upgradable main;

    public PlayerJoin(Upgradable plugin) {
        this.main = plugin;
    }

    @EventHandler
    public void PlayerWelcome(PlayerJoinEvent event) {
        Player p = event.getPlayer();
        p.sendMessage(main.preText + "This server has upgradable weapons and armor. Do /ug help for details.");
    }
}
