/*
 * On join, registers the player in main.API under their current name if no record exists yet, and
 * logs which case applied.
 */
package com.lanmetix.upgradable.listeners;

import com.lanmetix.upgradable.Upgradable;

import java.util.UUID;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoin implements Listener {

    private final Upgradable main;

    public PlayerJoin(Upgradable plugin) {
        main = plugin;
    }

    @EventHandler (priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void playerJoin(PlayerJoinEvent e) {

        UUID id = e.getPlayer().getUniqueId();

        // Players already known, e.g. loaded from stats.yml by StatAPI, keep their stored name
        // even if it has changed.
        if (!main.API.checkPlayer(id)) {
            main.API.addPlayer(id, Bukkit.getPlayer(id).getName());
            // The {0} placeholder is filled with the player's name by the logger.
            Upgradable.log.log(Level.INFO, "[Stunned] {0} added to stats Map.", e.getPlayer().getName());
        } else {
            Upgradable.log.log(Level.INFO, "[Stunned] {0} was found in stats Map." , e.getPlayer().getName());
        }
    }
}
