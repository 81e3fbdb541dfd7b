/*
 * Applies one upgrade step to an armor item and rewrites its lore to record progress. The upgrade
 * count lives only in lore. getUpgrades reads it back, and upgradeArmor adds one and looks up the
 * configured type for that step. It then applies that type to a clone, messages the player, and
 * writes the new count, remaining steps and next cost into lore. getUpgradeCost prices the next
 * step from the same count with getCost. id must be set through upgrade before upgradeArmor runs,
 * because every case messages that player.
 */
package com.lanmetix.upgradable.upgrades;

import com.lanmetix.itemapi.ItemAPI;
import com.lanmetix.itemapi.enchants.CTypes;
import com.lanmetix.upgradable.TokenHandler.UpgradeType;
import com.lanmetix.upgradable.Upgradable;
import com.lanmetix.upgradable.utils.Defaults;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class UpgradeArmor {

    /**
     * Working state, overwritten on every upgradeArmor call. The lore list is cleared at the start
     * of each rebuild instead of being reallocated.
     */
    private ItemStack newItem;
    private ItemMeta meta = null;
    private final List<String> lore = new ArrayList<>();
    private Enchantment addEnchant = null;
    private final Upgradable main;
    /**
     * Player who receives upgrade messages. Only upgrade sets it, so calling upgradeArmor directly
     * uses whatever id was stored last.
     */
    private UUID id = null;

    public UpgradeArmor(Upgradable u) {
        this.main = u;
    }

    public ItemStack upgrade(UUID u, ItemStack item) {
        id = u;
        return upgradeArmor(item);
    }

    /**
     * Returns -1 when the item fails the armor check or is already at the configured maximum.
     * Otherwise it returns the token cost of the next step, e.g. 3 upgrades done with a max of 10
     * gives getCost(4) = 10.
     */
    public int getUpgradeCost(ItemStack item) {
        if (!main.isUpgradable.checkArmor(item)) {
            return -1;
        }
        if ((getUpgrades(item)+1) <= main.config.armor.maxUpgrades ) {
            return getCost(getUpgrades(item)+1);
        }
        return -1;
    }

    public ItemStack upgradeArmor(ItemStack up) {
        // The original item is left unchanged and edits go to the clone, except in the health
        // case, which replaces newItem with an item built from up.
        newItem = up.clone();
        int upgradesDone = getUpgrades(up) + 1;
        if (upgradesDone <= main.config.armor.maxUpgrades) {
            // The config must map each step number from 1 to maxUpgrades to a type string. The
            // switch matches those strings exactly.
            String upType = main.config.upgrades.get(UpgradeType.ARMOR).get(upgradesDone);
            int lvl;
            switch (upType) {
                case "health":
                    // Health at or below zero restarts at 1, and positive health rises by one,
                    // e.g. 2 becomes 3.
                    if (ItemAPI.getHealthOnItem(up) <= 0) {
                        newItem = ItemAPI.setHealthOnItem(up, 1);
                    } else {
                        newItem = ItemAPI.setHealthOnItem(up, ItemAPI.getHealthOnItem(up) + 1);
                    }
                    Bukkit.getPlayer(id).sendMessage("Your ARMOR makes you live longer!");
                    break;
                case "enchant":
                    // For "a", apply only returns a random armor enchantment and does not modify
                    // newItem. The level is raised here from its current value, or from 0 when the
                    // enchantment is absent.
                    addEnchant = EnchantItem.apply(main, newItem, "a");
                    lvl = 0;
                    if (newItem.containsEnchantment(addEnchant)) {
                        lvl = newItem.getEnchantmentLevel(addEnchant);
                    }
                    newItem.addUnsafeEnchantment(addEnchant, ++lvl);
                    Bukkit.getPlayer(id).sendMessage("Your ARMOR is now more enchanted!");
                    break;
                case "protect":
                    lvl = 0;
                    if (newItem.containsEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL)) {
                        lvl = newItem.getEnchantmentLevel(Enchantment.PROTECTION_ENVIRONMENTAL);
                    }
                    newItem.addUnsafeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, ++lvl);
                    Bukkit.getPlayer(id).sendMessage("Your ARMOR now protects you more!");
                    break;
                // The custom ABSORB enchantment is raised the same way, through
                // addUnsafeEnchantment rather than ItemAPI.addEnchantment.
                case "absorb":
                    lvl = 0;
                    if (newItem.containsEnchantment(ItemAPI.getCustomEnch(CTypes.ABSORB))) {
                        lvl = newItem.getEnchantmentLevel(ItemAPI.getCustomEnch(CTypes.ABSORB));
                    }
                    newItem.addUnsafeEnchantment(ItemAPI.getCustomEnch(CTypes.ABSORB), ++lvl);
                    Bukkit.getPlayer(id).sendMessage("Your ARMOR now absorbs more damage!");
                    break;
                // Unknown types only send a message. The step still counts, because the lore below
                // records upgradesDone.
                default:
                    Bukkit.getPlayer(id).sendMessage("Your ARMOR is now closer to upgrading!");
                    break;
            }
            meta = newItem.getItemMeta();
            // Stays empty when the item has no lore, which skips the trailing blank line and the
            // old entries below.
            List<String> oldLore = new ArrayList<>();
            lore.clear();
            if (meta.hasLore()) {
                ItemMeta oldMeta = newItem.getItemMeta();
                oldLore = oldMeta.getLore();
                // Drops the three progress lines and any blank lines so they are not duplicated.
                // Lines naming a custom enchantment move into lore so they end up on top.
                // Everything else stays in oldLore and is appended after the progress block.
                Iterator<String> entries = oldLore.iterator();
                while (entries.hasNext()) {
                    String entry = entries.next();
                    if (entry.contains(Defaults.UPGRADE_TEXT)) {
                        entries.remove();
                        continue;
                    }
                    if (entry.contains(Defaults.REMAINING_UPGRADE_TEXT)) {
                        entries.remove();
                        continue;
                    }
                    if (entry.contains(Defaults.TOKENS_NEEDED)) {
                        entries.remove();
                        continue;
                    }
                    if (entry.equals("")) {
                        entries.remove();
                        continue;
                    }
                    for (CTypes c : CTypes.values()) {
                        if (entry.contains(ItemAPI.getCustomEnch(c).getName())) {
                            lore.add(entry);
                            entries.remove();
                            break;
                        }
                    }
                }
            }
            if (!lore.isEmpty()) {
                lore.add("");
            }
            // Resulting layout: custom enchantment lines, a blank line if there are any, then the
            // upgrade count. Next come either the remaining steps and next cost, or the final
            // notice, then a blank line and the other old lore. E.g. with a max of 10 at step 3,
            // it shows 7 remaining and getCost(4) = 10 tokens.
            lore.add(Defaults.UPGRADE_TEXT + ChatColor.GOLD + upgradesDone);
            if (upgradesDone < main.config.armor.maxUpgrades) {
                lore.add(Defaults.REMAINING_UPGRADE_TEXT + ChatColor.GOLD + (main.config.armor.maxUpgrades - upgradesDone));
                lore.add(Defaults.TOKENS_NEEDED + ChatColor.GOLD + getCost(upgradesDone + 1));
            } else {
                lore.add(ChatColor.YELLOW + "This item cannot be upgraded.");
            }
            if (oldLore.size() > 0) {
                lore.add("");
                for (String l : oldLore) {
                    lore.add(l);
                }
            }
            meta.setLore(lore);
            newItem.setItemMeta(meta);
            return newItem;
        }
        // Already at the maximum, so nothing changes and null is returned.
        return null;
    }

    /**
     * Reads the number after the first lore line containing UPGRADE_TEXT. An item with no such
     * line, or no lore, counts as 0. split treats UPGRADE_TEXT as a regular expression. The text
     * after it is color-stripped, parsed as a double and truncated, so "3" and "3.0" both give 3.
     */
    private int getUpgrades(ItemStack item) {
        int u = 0;
        ItemMeta m = item.getItemMeta();
        List<String> l = m.getLore();
        if (l != null) {
            for (int i = 0; i < l.size(); i++) {
                if (l.get(i).contains(Defaults.UPGRADE_TEXT)) {
                    String[] lores = l.get(i).split(Defaults.UPGRADE_TEXT);
                    u = (int) Double.parseDouble(ChatColor.stripColor(lores[1]));
                    return u;
                }
            }
            return u;
        }
        return u;
    }

    /**
     * Triangular number 1 + 2 + ... + upgrades, e.g. 4 gives 10. Zero is special-cased to 1, and
     * negative input gives 0.
     */
    private int getCost(int upgrades) {
        if (upgrades == 0) {
            return 1;
        }
        int cost = 0;
        for (int x = 1; x <= upgrades; x++) {
            cost = (cost + x);
        }
        return cost;
    }

}
