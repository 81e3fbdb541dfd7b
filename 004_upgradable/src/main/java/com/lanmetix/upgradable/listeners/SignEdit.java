/*
 * Turns a sign written by an op with "upgrade" on its first line into an upgrade sign: a green
 * header, an empty second line and a capitalised type on the third line, which PlayerInteract
 * reads.
 */
package com.lanmetix.upgradable.listeners;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

public class SignEdit implements Listener {

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void signEdit(SignChangeEvent e) {

        // Non-ops and signs whose first line is not exactly "upgrade" are left as written.
        if (!e.getPlayer().isOp() || !e.getLine(0).equals("upgrade")) return;

        e.setLine(0, ChatColor.GREEN + "[ UPGRADABLE ]");
        String type = e.getLine(1);
        e.setLine(1, "");

        // Only lowercase "armor", "weapon" or "tool" map to the third line. Other text still gets
        // the header, but the third line stays as typed and PlayerInteract will not act on it.
        switch (type){
            case "armor":
                e.setLine(2, "Armor");
                break;
            case "weapon":
                e.setLine(2, "Weapon");
                break;
            case "tool":
                e.setLine(2, "Tool");
                break;
        }
    }
}
