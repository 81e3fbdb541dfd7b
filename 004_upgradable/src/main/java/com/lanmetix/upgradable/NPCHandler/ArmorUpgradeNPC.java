/*
 * Handles a player's use of the armor upgrade NPC. It sorts the held item by kind, then compares
 * the armor upgrade cost with the player's armor token balance. It either swaps in the upgraded
 * item and takes the tokens, or sends a chat message explaining why not. Item checks, costs,
 * balances and the upgrade itself all come from services on the shared Upgradable instance.
 */
package com.lanmetix.upgradable.NPCHandler;

import com.lanmetix.upgradable.TokenHandler.UpgradeType;
import com.lanmetix.upgradable.Upgradable;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ArmorUpgradeNPC {

    private final Upgradable main;
    /**
     * Overwritten with the current player on every interact call, so it only describes the call in
     * progress.
     */
    private UUID pid;
    
    public ArmorUpgradeNPC(Upgradable u) {
        this.main = u;
    }

    public void interact(ItemStack item, UUID p) {
        Player player = Bukkit.getPlayer(p);
        pid = p;
        if (player.getItemInHand().getType() == Material.AIR) {
           main.API.playerMessage(p, UpgradeType.ARMOR);
        } else if (main.isUpgradable.checkArmor(player.getItemInHand())) { // player's item is upgradable armor
            final int upCost = main.upgradeArmor.getUpgradeCost(item);
            final int tokens = main.API.tokenCount(pid, UpgradeType.ARMOR);
            // The upgrade runs only for a positive cost the balance covers, and the branches below
            // are tried in order. For example, cost -1 with 5 tokens skips "not enough" and
            // reports that the item cannot be upgraded, while cost 0 with 0 tokens falls through
            // to the unknown error.
            if (tokens > 0 && tokens >= upCost && upCost > 0) {
                // The upgrade works on a copy of the held stack. Tokens are removed only after a
                // non-null result has replaced the stack in the held slot.
                ItemStack addItem = main.upgradeArmor.upgrade(pid, player.getItemInHand().clone());
                if (addItem != null) {
                    int slot = player.getInventory().getHeldItemSlot();
                    player.getInventory().clear(slot);
                    player.getInventory().setItem(slot, addItem);
                    main.API.removeToken(pid, UpgradeType.ARMOR, upCost);
                } else {
                    player.sendMessage("[Upgradable] That item could not be upgraded.");
                }
            } else if (tokens < upCost) {
                player.sendMessage("[Upgradable] You do not have enough upgrades available.\n" 
                        + "Need " + main.upgradeArmor.getUpgradeCost(item) + ", you have " + tokens);
            } else if (upCost == -1) {
                player.sendMessage("[Upgradable] Your item cannot be upgraded.");
            } else {
                player.sendMessage("[Upgradable] Unknown error upgrading armor. (ArmorUpgradeNPC)");
            }
        } else if (main.isUpgradable.checkWeapon(player.getItemInHand()) 
                || main.isUpgradable.checkTool(player.getItemInHand())) {
            player.sendMessage("[Upgradable] Weapons or Tools cannot be upgraded here!");
        } else {
            player.sendMessage("[Upgradable] The item cannot be upgraded.");
            main.API.playerMessageAll(pid);
        }
    }
}
