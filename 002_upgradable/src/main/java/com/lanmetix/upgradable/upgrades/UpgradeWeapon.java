/*
 * Applies one upgrade step to a weapon and rewrites its lore to record the new level. upgrade()
 * stores the target player and the weapon's base damage from BaseWeaponDamage, and continues only
 * when that damage is positive. upgradeWeapon() reads the current level from the lore line holding
 * Defaults.UPGRADE_TEXT, picks the kind of boost for the next level from a fixed table, applies it
 * to a clone and rebuilds the lore. Because id and baseDamage are fields, calling upgradeWeapon()
 * directly reuses the values from the last upgrade() call. The cost of reaching level n is 1+2+…+n
 * tokens.
 */
package com.lanmetix.upgradable.upgrades;

import com.lanmetix.upgradable.Attributes.Attributes;
import com.lanmetix.upgradable.Upgradable;
import com.lanmetix.upgradable.utils.BaseWeaponDamage;
import com.lanmetix.upgradable.utils.Defaults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class UpgradeWeapon {
   
    private ItemStack newItem;
    private ItemMeta meta = null;    
    private final List<String> lore = new ArrayList<>();
    private Attributes attributes;
    private double baseDamage = 0.0;
    private double newDamage = 0.0;
    private Enchantment addEnchant = null;
    private final Upgradable main;
    
    /**
     * upgradeWeapon messages this player through Bukkit.getPlayer, so it must name an online
     * player.
     */
    private UUID id = null;
    
    public UpgradeWeapon(Upgradable u) {
        this.main = u;
    }
    
    /**
     * Returns null for items with no positive base damage, and also when upgradeWeapon refuses the
     * step.
     */
    public ItemStack upgrade(UUID u, ItemStack item) {
        this.id = u;
        baseDamage = BaseWeaponDamage.get(item);
        if (baseDamage > 0.0) {
            return upgradeWeapon(item);
        }
        return null;
    }
    
    /**
     * Capped at a fixed 50 rather than the configured maximum. An item at level 3 costs getCost(4)
     * = 10; an item at level 50 gives -1.
     */
    public int getUpgradeCost(ItemStack item) {
        if ((getUpgrades(item) + 1) <= 50) {
            return getCost(getUpgrades(item) + 1);
        }
        return -1;
    }
    
    /**
     * upgradesDone is the level being reached. The method returns null once the item already holds
     * main.config.weapon.maxUpgrades.
     */
    public ItemStack upgradeWeapon(ItemStack up) {
        newItem = up.clone();
        int upgradesDone = getUpgrades(up) + 1;
        boolean dmgModFound = false;
        
        if (upgradesDone <= main.config.weapon.maxUpgrades) {
            String upType = upgradeType(upgradesDone);
            switch (upType) {
                case "damage":
                    attributes = new Attributes(up);
                    // Every attribute named "damage" (any case) gains 0.25. If there is none, one
                    // is added at base + 0.25: a base of 7 becomes 7.25, and the next damage level
                    // gives 7.5.
                    if (attributes.size() > 0) {
                        for (int i = 0; i < attributes.size(); i++) {
                            if (attributes.get(i).getName().equalsIgnoreCase("damage")) {
                                newDamage = attributes.get(i).getAmount();
                                newDamage += 0.25;
                                attributes.get(i).setAmount(newDamage);
                                dmgModFound = true;
                            }
                        }
                    }
                    if (!dmgModFound) {
                        attributes.add(Attributes.Attribute.newBuilder().name("Damage").type(Attributes.AttributeType.GENERIC_ATTACK_DAMAGE).amount(baseDamage + .25).build());
                    }
                    Bukkit.getPlayer(id).sendMessage("Your weapon damage has grown in power!");
                    newItem = attributes.getStack();
                    break;
                case "enchant":
                    // When EnchantItem.get yields null the item is not enchanted, but the message
                    // below is still sent.
                    addEnchant = EnchantItem.get("w");
                    if (addEnchant != null) {
                        if (newItem.containsEnchantment(addEnchant)) {
                            int lvl = newItem.getEnchantmentLevel(addEnchant);
                            // addUnsafeEnchantment lets the level rise past the enchantment's
                            // normal maximum.
                            newItem.addUnsafeEnchantment(addEnchant, lvl + 1);
                        }
                        else {
                            newItem.addUnsafeEnchantment(addEnchant, 1);
                        }
                    }
                    Bukkit.getPlayer(id).sendMessage("Your weapon enchantments has grown in power!");
                    break;
                case "sharp":
                    // Sharpness is set to upgradesDone / 5, not incremented: level 5 gives 1 and
                    // level 50 gives 10, replacing the earlier level.
                    newItem.addUnsafeEnchantment(Enchantment.DAMAGE_ALL, upgradesDone / 5);
                    Bukkit.getPlayer(id).sendMessage("Your weapon has become sharper!");
                    break;
                default:
                    break;
            }

            meta = newItem.getItemMeta();
            List<String> oldLore = new ArrayList<>();
            // Strips the plugin's own status lines and blank lines from the existing lore so they
            // can be rebuilt below. All other lines are kept.
            if (meta.hasLore()) {
                ItemMeta oldMeta = newItem.getItemMeta();
                oldLore = oldMeta.getLore();
                Iterator<String> entries = oldLore.iterator();
                while (entries.hasNext()) {
                    String entry = entries.next();
                    if (entry.contains(Defaults.UPGRADE_TEXT)) {
                        entries.remove();
                    }
                    else if (entry.contains(Defaults.REMAINING_UPGRADE_TEXT)) {
                        entries.remove();
                    }
                    else if (entry.contains(Defaults.TOKENS_NEEDED)) {
                        entries.remove();
                    }
                    else if (entry.contains(Defaults.ABSORBTION_ENCHANT)) {
                        entries.remove();
                    }
                    else if (entry.equals("")) {
                        entries.remove();
                    }
                }
            }

            // lore is a reused field, so it is cleared on each call.
            lore.clear();
            lore.add(Defaults.UPGRADE_TEXT + ChatColor.GOLD + upgradesDone);
            // With a maximum of 50 and upgradesDone = 10, this shows 40 remaining and getCost(11)
            // = 66 tokens needed.
            if (upgradesDone < main.config.weapon.maxUpgrades) {
                lore.add(Defaults.REMAINING_UPGRADE_TEXT + ChatColor.GOLD + (main.config.weapon.maxUpgrades - upgradesDone));
                lore.add(Defaults.TOKENS_NEEDED + ChatColor.GOLD + getCost(upgradesDone + 1));
            }
            else {
                lore.add(ChatColor.YELLOW + "This item cannot be upgraded.");
            }
            // A single blank line separates the rebuilt status lines from the kept lore. Blank
            // lines were stripped above, so separators never pile up.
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
     * Returns the number after the first UPGRADE_TEXT lore line, with colour codes stripped and
     * parsed as a double then truncated. An item with no lore counts as level 0.
     */
    private int getUpgrades(ItemStack item) {
        int u = 0;
        ItemMeta m = item.getItemMeta();
        List<String> l = m.getLore();
        if (l != null) {
            for (int i = 0; i < l.size(); i++) {
                if (l.get(i).contains(Defaults.UPGRADE_TEXT)) {
                    String[] lores = l.get(i).split(Defaults.UPGRADE_TEXT);
                    u = (int)Double.parseDouble(ChatColor.stripColor(lores[1]));
                    return u;
                }
            }
        }
        return u;
    }
    
    /**
     * Sums 1..upgrades, which is upgrades·(upgrades+1)/2: 4 gives 10. Zero is a special case
     * returning 1 instead of 0.
     */
    private int getCost(int upgrades) {
        if (upgrades == 0) { return 1; }
        
        int cost = 0;
        for (int x = 1; x <= upgrades; x++) {
            cost += x;
        }
        return cost;
    }
    
    /**
     * Levels 1–50 each fall in exactly one list. Every multiple of 5 sharpens. Up to 20 each block
     * of five goes damage, damage, enchant, enchant; from 21 it goes damage ×3, enchant. Any other
     * level returns "", which applies no boost and only rewrites the lore.
     */
    private String upgradeType(int level) {
        
        List<Integer> damage = Arrays.asList(1, 2, 6, 7, 11, 12, 16, 17, 21, 22, 23, 26, 27, 28, 31, 32, 33, 36, 37, 38, 41, 42, 43, 46, 47, 48);
        List<Integer> enchant = Arrays.asList(3, 4, 8, 9, 13, 14, 18, 19, 24, 29, 34, 39, 44, 49);
        List<Integer> sharp = Arrays.asList(5, 10, 15, 20, 25, 30, 35, 40, 45, 50);
        
        if (damage.contains(level)) {
            return "damage";
        }
        if (enchant.contains(level)) {
            return "enchant";
        }
        if (sharp.contains(level)) {
            return "sharp";
        }
        return "";
    }
}
