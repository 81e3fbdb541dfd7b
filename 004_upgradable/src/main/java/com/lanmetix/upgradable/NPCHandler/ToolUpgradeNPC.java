/*
 * Handles a player's use of the tool upgrade NPC. A held tool is upgraded when its tool upgrade
 * cost is positive and covered by the player's tool tokens; the new stack replaces the held one, a
 * blue confirmation is sent, and the cost is deducted. An empty hand gets the tool token message
 * from the API. Armor and weapons are turned away with their own messages, and anything else gets
 * a refusal plus the all-types summary.
 */
package com.lanmetix.upgradable.NPCHandler;

import com.lanmetix.upgradable.TokenHandler.UpgradeType;
import com.lanmetix.upgradable.Upgradable;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ToolUpgradeNPC {

    private final Upgradable main;
    /**
     * Replaced with the caller's id at the start of each interact, so its value only matters
     * within one call.
     */
    private UUID pid;

    public ToolUpgradeNPC(Upgradable u) {
        this.main = u;
    }

    public void interact(ItemStack item, UUID p) {
        Player player = Bukkit.getPlayer(p);
        pid = p;
        if (player.getItemInHand().getType() == Material.AIR) {
            main.API.playerMessage(p, UpgradeType.TOOL);
        } else if (main.isUpgradable.checkTool(player.getItemInHand())) { // player's item is upgradable
            final int upCost = main.upgradeTool.getUpgradeCost(item);
            // Branch order decides the message: 2 tokens against cost 4 gives "not enough", cost
            // -1 with any non-negative balance gives "cannot be upgraded", and cost 0 with 0
            // tokens reaches the unknown error.
            final int tokens = main.API.tokenCount(pid, UpgradeType.TOOL);
            // make sure the player has enough upgrades available
            if (tokens > 0 && tokens >= upCost && upCost > 0) {
                // A clone of the held stack is upgraded. The held slot is cleared and refilled,
                // and tokens are deducted only when the result is non-null.
                ItemStack addItem = main.upgradeTool.upgrade(pid, player.getItemInHand().clone());
                if (addItem != null) {
                    int slot = player.getInventory().getHeldItemSlot();
                    player.getInventory().clear(slot);
                    player.getInventory().setItem(slot, addItem);
                    player.sendMessage(ChatColor.BLUE + "[Upgradable] Your item has been upgraded!");
                    main.API.removeToken(pid, UpgradeType.TOOL, upCost);
                } else {
                    player.sendMessage("[Upgradable] That item could not be upgraded.");
                }
            } else if (tokens < upCost) {
                player.sendMessage("[Upgradable] You do not have enough " + ChatColor.GREEN + "Token"
                        + ChatColor.WHITE + " to upgrade your weapon. Need " + main.upgradeTool.getUpgradeCost(item)
                        + ", you have " + tokens);
            } else if (upCost == -1) {
                player.sendMessage("[Upgradable] Your item cannot be upgraded.");
            } else {
                player.sendMessage("[Upgradable] Unknown error upgrading item. (ToolUpgradeNPC)");
            }
        } else if (main.isUpgradable.checkArmor(player.getItemInHand())) {
            player.sendMessage("[Upgradable] Armor cannot be upgraded here!");
        } else if (main.isUpgradable.checkWeapon(player.getItemInHand())) {
            player.sendMessage("[Upgradable] Weapons cannot be upgraded here!");
        } else {
            player.sendMessage("[Upgradable] The item cannot be upgraded.");
            // Unrecognised items get both the refusal and the summary of every token type.
            main.API.playerMessageAll(pid);
        }
    }
}
