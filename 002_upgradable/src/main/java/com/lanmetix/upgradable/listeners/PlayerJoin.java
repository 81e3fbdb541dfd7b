/*
 * Makes sure every joining player has a record in main.api, adding one with the player's name on
 * first sight and logging whether the player was new or already known. It runs at MONITOR
 * priority, after listeners at other priorities have handled the join.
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
    
    public PlayerJoin(Upgradable c) {
        this.main = c;
    }
    
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void playerJoin(PlayerJoinEvent e) {
        UUID id = e.getPlayer().getUniqueId();
        // Known players are left as they are, so counts restored from stats.yml at load are not
        // reset by rejoining.
        if (!main.api.checkPlayer(id)) {
            main.api.addPlayer(id, Bukkit.getPlayer(id).getName());
            Upgradable.log.log(Level.INFO, "{0} added to stats Map.", e.getPlayer().getName());
        }
        else {
            Upgradable.log.log(Level.INFO, "{0} was found in stats Map.", e.getPlayer().getName());
        }
    }
}
