/*
 * Sends a right-clicked Citizens NPC to the weapon, armor or tool handler whose configured NPC
 * name matches. The clicker's held item and UUID are passed on to that handler.
 */
package com.lanmetix.upgradable.listeners;

import com.lanmetix.upgradable.Upgradable;

import net.citizensnpcs.api.event.NPCRightClickEvent;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class PlayerRightClickNPC implements Listener {

    /**
     * Overwritten on every event and only used within that call.
     */
    private Player player;
    private String npcName;

    private final Upgradable main;

    public PlayerRightClickNPC(Upgradable plugin) {
        main = plugin;
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    public void rightClickNPC(NPCRightClickEvent e) {
        player = e.getClicker();
        npcName = e.getNPC().getName();

        // Names are checked in the order weapon, armor, tool, and the first match wins. An NPC
        // whose name matches none is ignored.
        if (npcName.equals(main.config.weapon.npc)) {
            main.weaponNPC.interact(player.getItemInHand(), player.getUniqueId());
        } else if (npcName.equals(main.config.armor.npc)) {
            main.armorNPC.interact(player.getItemInHand(), player.getUniqueId());
        } else if (npcName.equals(main.config.tool.npc)) {
            main.toolNPC.interact(player.getItemInHand(), player.getUniqueId());
        }
    }
}
