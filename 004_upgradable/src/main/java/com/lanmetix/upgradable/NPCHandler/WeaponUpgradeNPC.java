/*
 * Handles a player's use of the weapon upgrade NPC. A held weapon with a positive weapon upgrade
 * cost that the player's weapon tokens cover is replaced in the held slot by its upgraded copy,
 * and the cost is then deducted. An empty hand gets the all-types token summary rather than a
 * weapon-only message. Armor and tools are refused here, and other items get a refusal plus that
 * same summary.
 */
package com.lanmetix.upgradable.NPCHandler;

import com.lanmetix.upgradable.TokenHandler.UpgradeType;
import com.lanmetix.upgradable.Upgradable;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class WeaponUpgradeNPC {

    private final Upgradable main;
    /**
     * Set to the caller's id on each interact and read only within that call.
     */
    private UUID pid;

    public WeaponUpgradeNPC(Upgradable u) {
        this.main = u;
    }

    public void interact(ItemStack item, UUID p) {
        Player player = Bukkit.getPlayer(p);
        pid = p;
        if (player.getItemInHand().getType() == Material.AIR) {
            main.API.playerMessageAll(pid);
        } else if (main.isUpgradable.checkWeapon(player.getItemInHand())) { // player's item is upgradable weapon
            final int upCost = main.upgradeWeapon.getUpgradeCost(item);
            // Balance and cost decide the branch in order: 3 tokens for cost 5 reports the
            // shortfall, cost -1 reports that the item cannot be upgraded, and cost 0 with 0
            // tokens ends in the unknown error.
            final int tokens = main.API.tokenCount(pid, UpgradeType.WEAPON);
            // make sure the player has enough upgrades available
            if (tokens > 0 && tokens >= upCost && upCost > 0) {
                // The upgrade is applied to a clone. If the result is null, nothing is replaced
                // and no tokens are taken.
                ItemStack addItem = main.upgradeWeapon.upgrade(pid, player.getItemInHand().clone());
                if (addItem != null) {
                    int slot = player.getInventory().getHeldItemSlot();
                    player.getInventory().clear(slot);
                    player.getInventory().setItem(slot, addItem);
                    main.API.removeToken(pid, UpgradeType.WEAPON, upCost);
                } else {
                    player.sendMessage("[Upgradable] That item could not be upgraded.");
                }
            } else if (tokens < upCost) {
                player.sendMessage("[Upgradable] You do not have enough upgrades available.\n" 
                        + "Need " + main.upgradeWeapon.getUpgradeCost(item) + ", you have " + tokens);
            } else if (upCost == -1) {
                player.sendMessage("[Upgradable] Your item cannot be upgraded.");
            } else {
                player.sendMessage("[Upgradable] Unknown error upgrading item. (UpgradeNPC)");
            }
        } else if (main.isUpgradable.checkArmor(player.getItemInHand())) {
            player.sendMessage("[Upgradable] Armor cannot be upgraded here!");
        } else if (main.isUpgradable.checkTool(player.getItemInHand())) {
            player.sendMessage("[Upgradable] Tools cannot be upgraded here!");
        } else {
            player.sendMessage("[Upgradable] The item cannot be upgraded.");
            // Unrecognised items get both the refusal and the summary of every token type.
            main.API.playerMessageAll(pid);
        }
    }
}
