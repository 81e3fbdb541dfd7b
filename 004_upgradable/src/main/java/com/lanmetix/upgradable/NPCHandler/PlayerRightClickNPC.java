package com.lanmetix.upgradable.NPCHandler;

import com.lanmetix.upgradable.Upgradable;

import net.citizensnpcs.api.event.NPCRightClickEvent;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

/*
 * Detect the right click of a NPC
 */
public class PlayerRightClickNPC implements Listener {

    /**
     * Holds only the clicker of the latest event and is overwritten on every click.
     */
    private Player player;
    private String npcName;
    private final Upgradable main;

    public PlayerRightClickNPC(Upgradable plugin) {
        main = plugin;
    }

    /*
     * Get player right clicking on NPC and let the clicked NPC
     * handle the item in the player's hand
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    public void rightClickNPC(NPCRightClickEvent event) {
        // Get player that clicked on NPC
        player = event.getClicker();
        //Get name of clicked NPC
        npcName = event.getNPC().getName();
        //Determine which NPC was clicked based on NPC name
        if (npcName.equals(main.config.weapon.npc)) {
            // NPCs are matched by exact, case-sensitive name against config, and the first
            // matching branch wins; an NPC matching none is ignored. Each handler gets only the
            // held item and the clicker's UUID.
            main.weaponNPC.interact(player.getItemInHand(), player.getUniqueId());
        } else if (npcName.equals(main.config.armor.npc)) {
            main.armorNPC.interact(player.getItemInHand(), player.getUniqueId());
        } else if (npcName.equals(main.config.tool.npc)) {
            main.toolNPC.interact(player.getItemInHand(), player.getUniqueId());
        }
    }
}
