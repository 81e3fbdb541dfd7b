/*
 * Applies one upgrade step to a weapon and records progress in its lore. upgrade stores the
 * player, and it proceeds only for items with positive base damage from BaseWeaponDamage.
 * upgradeWeapon then performs the configured step type on a clone: extra damage through ItemAPI, a
 * random enchantment through EnchantItem, or a Sharpness level. Afterwards it rewrites lore with
 * the new count, remaining steps and next cost. getUpgrades and getCost read the count and price
 * the next step.
 */
package com.lanmetix.upgradable.upgrades;

import com.lanmetix.itemapi.ItemAPI;
import com.lanmetix.itemapi.enchants.CTypes;
import com.lanmetix.upgradable.TokenHandler.UpgradeType;
import com.lanmetix.upgradable.Upgradable;
import com.lanmetix.upgradable.utils.BaseWeaponDamage;
import com.lanmetix.upgradable.utils.Defaults;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class UpgradeWeapon {

    private ItemStack newItem;
    private ItemMeta meta = null;
    private final List<String> lore = new ArrayList<>();
    private double baseDamage = 0;
    /**
     * Read once from config in the constructor. It is replaced by 0.25 on the first upgrade if
     * config gave 0.
     */
    private double addDamage;
    private final Upgradable main;
    private UUID id = null;

    public UpgradeWeapon(Upgradable u) {
        this.main = u;
        addDamage = main.config.weapon.incr;
    }

    public ItemStack upgrade(UUID u, ItemStack item) {
        id = u;
        // Items whose base damage is not positive return null with no change and no message.
        baseDamage = BaseWeaponDamage.get(item);
        if (baseDamage > 0) {
            return upgradeWeapon(item);
        }
        return null;
    }

    public int getUpgradeCost(ItemStack item) {
        if (!main.isUpgradable.checkWeapon(item)) {
            return -1;
        }
        // Same rule as armor and tools: -1 past the maximum, otherwise getCost of the next step.
        if ((getUpgrades(item)+1) <= main.config.weapon.maxUpgrades ) {
            return getCost(getUpgrades(item)+1);
        }
        return -1;
    }

    public ItemStack upgradeWeapon(ItemStack upItem) {
        newItem = upItem.clone();
        int upgradesDone = getUpgrades(upItem) + 1;
        // The fallback is stored in the field, so the warning is logged at most once per instance.
        // This check runs before the maximum check, so even a fully upgraded weapon triggers it.
        if (addDamage == 0) {
            addDamage = 0.25;
            Upgradable.log.log(Level.WARNING, "[Upgradable] You have not set a default damage amount to upgrade weapons in config.yml!");
        }
        if (upgradesDone <= main.config.weapon.maxUpgrades) {
            String upType = main.config.upgrades.get(UpgradeType.WEAPON).get(upgradesDone);
            switch (upType) {
                case "damage":
                    Bukkit.getPlayer(id).sendMessage("Your WEAPON damage has grown in power!");
                    // Builds from upItem and replaces the clone, adding addDamage each time, e.g.
                    // 0.25 per step with the fallback.
                    newItem = ItemAPI.modifyDamageOnWeapon(upItem, addDamage);
                    break;
                case "enchant":
                    // The weapon path of apply modifies newItem in place. The armor enchantment it
                    // returns is not used here.
                    EnchantItem.apply(main, newItem, "w");
                    Bukkit.getPlayer(id).sendMessage("Your WEAPON enchantments has grown in power!");
                    break;
                case "sharp":
                    // Sets Sharpness to upgradesDone / 5 with integer division, replacing any
                    // existing level. Step 10 gives 2, step 7 gives 1, and steps below 5 give 0.
                    newItem.addUnsafeEnchantment(Enchantment.DAMAGE_ALL, upgradesDone / 5);
                    Bukkit.getPlayer(id).sendMessage("Your WEAPON has become sharper!");
                    break;
                default:
                    Bukkit.getPlayer(id).sendMessage("Your WEAPON is now closer to upgrading!");
                    break;
            }
            meta = newItem.getItemMeta();
            List<String> oldLore = new ArrayList<>();
            lore.clear();
            if (meta.hasLore()) {
                ItemMeta oldMeta = newItem.getItemMeta();
                oldLore = oldMeta.getLore();
                // Progress lines and blanks are removed for rewriting. Custom enchantment lines go
                // to the top of the new lore, and the rest remains in oldLore for the end.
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
            // Then either the remaining count and next cost, e.g. max 20 at step 4 gives 16
            // remaining and getCost(5) = 15 tokens, or the final notice at the last step.
            lore.add(Defaults.UPGRADE_TEXT + ChatColor.GOLD + upgradesDone);
            if (upgradesDone < main.config.weapon.maxUpgrades) {
                lore.add(Defaults.REMAINING_UPGRADE_TEXT + ChatColor.GOLD + (main.config.weapon.maxUpgrades - upgradesDone));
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
        return null;
    }

    /**
     * Parses the first lore line containing UPGRADE_TEXT: regex split, color strip, then
     * double-to-int truncation. It returns 0 when there is no lore or no such line.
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
     * Triangular cost: 1 + 2 + ... + upgrades, e.g. 6 gives 21. Zero gives 1.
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
