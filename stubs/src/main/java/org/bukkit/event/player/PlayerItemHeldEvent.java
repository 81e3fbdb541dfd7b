// Stand-in for the Bukkit API (org.bukkit.event.player.PlayerItemHeldEvent).
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.CancellableEvent;

/**
 * Unlike Bukkit's, this stub keeps no previous slot.
 */
public class PlayerItemHeldEvent extends CancellableEvent {
    private final Player player;
    private final int newSlot;

    public PlayerItemHeldEvent(Player player, int newSlot) {
        this.player = player;
        this.newSlot = newSlot;
    }

    public Player getPlayer() {
        return player;
    }

    public int getNewSlot() {
        return newSlot;
    }
}
