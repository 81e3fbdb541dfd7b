package com.lanmetix.upgradable.listeners;

import com.lanmetix.upgradable.utils.IsNumber;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

/**
 * Formats upgrade signs placed by operators. Signs placed by anyone else keep the text they typed.
 */
public class SignEdit implements Listener {
    
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void signEdit(SignChangeEvent e) {
        if (e.getPlayer().isOp()) {
            e.setLine(0, ChatColor.GREEN + "[ UPGRADABLE ]");
            // Line 1 must hold the type in lowercase. Any other text leaves line 2 unchanged.
            switch (e.getLine(1)) {
                case "armor":
                    e.setLine(2, "Armor");
                    break;
                case "weapon":
                    e.setLine(2, "Weapon");
                    break;
                case "tool":
                    e.setLine(2, "Tool");
                    break;
                default:
                    break;
            }
            // Lines 1 and 3 are cleared on every operator sign, whatever the type.
            e.setLine(1, "");
            e.setLine(3, "");
            if (IsNumber.is(e.getLine(1)) && Integer.parseInt(e.getLine(1)) == 0) {
                e.getPlayer().sendMessage("Warning! You have set this upgrade sign to FREE");
            }
        }
    }    
}
