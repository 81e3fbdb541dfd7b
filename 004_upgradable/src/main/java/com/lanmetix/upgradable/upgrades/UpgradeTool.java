/*
 * Applies one upgrade step to a tool by raising Unbreaking, Fortune or Efficiency by one level, as
 * chosen in config per step. It tracks progress only in the item's lore. getUpgrades reads the
 * current count and upgradeTool performs step count + 1 on a clone. It then messages the player
 * and rewrites lore with the new count, remaining steps and next cost. getUpgradeCost prices the
 * next step from the same lore count.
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

public class UpgradeTool {

    private ItemStack newItem;
    private ItemMeta meta = null;
    /**
     * Reused across calls and cleared at the start of each lore rebuild.
     */
    private final List<String> lore = new ArrayList<>();
    private final Upgradable main;
    /**
     * Set by upgrade and used for every message, so upgrade must run before upgradeTool.
     */
    private UUID id = null;

    public UpgradeTool(Upgradable u) {
        this.main = u;
    }

    public ItemStack upgrade(UUID u, ItemStack item) {
        id = u;
        return upgradeTool(item);
    }

    /**
     * Returns -1 for items failing the tool check or already at maxUpgrades. Otherwise it returns
     * the triangular cost of the next step, e.g. 0 done gives getCost(1) = 1.
     */
    public int getUpgradeCost(ItemStack item) {
        if (!main.isUpgradable.checkTool(item)) {
            return -1;
        }
        if ((getUpgrades(item)+1) <= main.config.tool.maxUpgrades ) {
            return getCost(getUpgrades(item)+1);
        }
        return -1;
    }

    public ItemStack upgradeTool(ItemStack up) {
        // Every case edits this clone in place, so the item passed in is never modified.
        newItem = up.clone();
        int upgradesDone = getUpgrades(up) + 1;
        if (upgradesDone <= main.config.tool.maxUpgrades) {
            // The type string for this step number comes from config and must match a case
            // exactly, including the spelling "effeciency".
            String upType = main.config.upgrades.get(UpgradeType.TOOL).get(upgradesDone);
            int lvl;
            switch (upType) {
                case "unbreaking":
                    // Each case raises the existing level by one, e.g. Unbreaking 3 becomes 4, or
                    // sets 1 when absent. The unsafe variant allows levels past the vanilla cap.
                    if (newItem.containsEnchantment(Enchantment.DURABILITY)) {
                        lvl = newItem.getEnchantmentLevel(Enchantment.DURABILITY);
                        newItem.addUnsafeEnchantment(Enchantment.DURABILITY, lvl + 1);
                    } else {
                        newItem.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
                    }
                    Bukkit.getPlayer(id).sendMessage("Your TOOL is now stronger!");
                    break;
                case "fortune":
                    if (newItem.containsEnchantment(Enchantment.LOOT_BONUS_BLOCKS)) {
                        lvl = newItem.getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS);
                        newItem.addUnsafeEnchantment(Enchantment.LOOT_BONUS_BLOCKS, lvl + 1);
                    } else {
                        newItem.addUnsafeEnchantment(Enchantment.LOOT_BONUS_BLOCKS, 1);
                    }
                    Bukkit.getPlayer(id).sendMessage("Your TOOL is now more valuable!");
                    break;
                case "effeciency":
                    if (newItem.containsEnchantment(Enchantment.DIG_SPEED)) {
                        lvl = newItem.getEnchantmentLevel(Enchantment.DIG_SPEED);
                        newItem.addUnsafeEnchantment(Enchantment.DIG_SPEED, lvl + 1);
                    } else {
                        newItem.addUnsafeEnchantment(Enchantment.DIG_SPEED, 1);
                    }
                    Bukkit.getPlayer(id).sendMessage("Your TOOL is now faster!");
                    break;
                // Unrecognized or filler types change nothing on the item but still advance the
                // counter through the lore below.
                default:
                    Bukkit.getPlayer(id).sendMessage("Your TOOL is now closer to upgrading!");
                    break;
            }
            meta = newItem.getItemMeta();
            // Remains empty without existing lore, so no old lines or separator are appended
            // later.
            List<String> oldLore = new ArrayList<>();
            lore.clear();
            if (meta.hasLore()) {
                ItemMeta oldMeta = newItem.getItemMeta();
                oldLore = oldMeta.getLore();
                // Progress lines and blanks are discarded and rebuilt below. Custom enchantment
                // lines are moved to the top, and any other line stays in oldLore for the bottom.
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
            // With a max of 5 at step 2, this writes count 2, then 3 remaining and getCost(3) = 6
            // tokens. At step 5 only the final notice follows the count.
            lore.add(Defaults.UPGRADE_TEXT + ChatColor.GOLD + upgradesDone);
            if (upgradesDone < main.config.tool.maxUpgrades) {
                lore.add(Defaults.REMAINING_UPGRADE_TEXT + ChatColor.GOLD + (main.config.tool.maxUpgrades - upgradesDone));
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
        // A tool already at maxUpgrades returns null unchanged, with no message sent.
        return null;
    }

    /**
     * The count is the number after UPGRADE_TEXT in the first matching lore line, found by regex
     * split, color stripping and double parsing with truncation. It is 0 when no line matches or
     * the item has no lore.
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
     * Sums 1 through upgrades, e.g. 3 gives 6 and 5 gives 15. Zero returns 1.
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
