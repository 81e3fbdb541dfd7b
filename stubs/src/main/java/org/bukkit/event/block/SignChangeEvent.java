// Stand-in for the Bukkit API (org.bukkit.event.block.SignChangeEvent): a player wrote a sign.
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.CancellableEvent;

/**
 * Unlike Bukkit's, this stub holds no sign block and no getLines.
 */
public class SignChangeEvent extends CancellableEvent {
    private final Player player;
    private final String[] lines;

    public SignChangeEvent(Player player, String[] lines) {
        this.player = player;
        this.lines = lines;
    }

    public Player getPlayer() {
        return player;
    }

    public String getLine(int index) {
        return lines[index];
    }

    public void setLine(int index, String line) {
        lines[index] = line;
    }
}
