/*
 * Applies a random enchantment as part of an upgrade. apply dispatches on a one-letter type. For
 * "w", weapon enchants the given item in place, using either a custom enchantment from ItemAPI or
 * one of six vanilla weapon enchantments. The value returned always comes from armor, which only
 * picks one of nine armor enchantments and leaves applying it to the caller.
 */
package com.lanmetix.upgradable.upgrades;

import com.lanmetix.itemapi.ItemAPI;
import com.lanmetix.itemapi.enchants.CTypes;
import com.lanmetix.itemapi.enchants.CustomEnchantment;
import com.lanmetix.upgradable.Upgradable;
import com.lanmetix.upgradable.utils.RandomInt;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;

public class EnchantItem {

    /**
     * "w" and "a" both reach the final return, so either one yields a random armor enchantment.
     * Any other type returns null without touching item.
     */
    public static Enchantment apply(Upgradable u, ItemStack item, String type) {
        switch (type) {
            case "w":
                weapon(u, item);
                break;
            case "a":
                break;
            default:
                return null;
        }
        return armor();
    }

    private static void weapon(Upgradable main, ItemStack item) {
        int chance = RandomInt.get(1, 100, true);
        // The custom branch runs only when custom enchants are enabled in config and the roll is
        // 50 or more. Otherwise the vanilla list below is used.
        if (main.config.USE_CUSTOM_ENCHANTS && chance >= 50) {
            List<CustomEnchantment> customs = new ArrayList<>();
            // One entry per CTypes value, so the list size and the valid index range follow that
            // enum.
            for (CTypes c : CTypes.values()) {
                customs.add(ItemAPI.getCustomEnch(c));
            }
            Bukkit.getLogger().log(Level.INFO, "Total Enchants: {0}", customs.size());
            // sel is used directly as a list index, so RandomInt must return a value below the
            // list size here.
            int sel = RandomInt.get(0, customs.size(), false);
            CustomEnchantment e = customs.get(sel);
            Bukkit.getLogger().log(Level.INFO, "Selected enchantment: {0} / {1}", new Object[]{e.getName(), sel});
            // An enchantment already on the item goes up one level, e.g. level 2 becomes 3. A new
            // one starts at level 1.
            if (item.containsEnchantment(e)) {
                ItemAPI.addEnchantment(item, e, item.getEnchantmentLevel(e) + 1);
            } else {
                ItemAPI.addEnchantment(item, e, 1);
            }
        } else {
            List<Enchantment> enchants = new ArrayList<>();
            enchants.add(Enchantment.DAMAGE_ALL);
            enchants.add(Enchantment.DAMAGE_UNDEAD);
            enchants.add(Enchantment.DAMAGE_ARTHROPODS);
            enchants.add(Enchantment.FIRE_ASPECT);
            enchants.add(Enchantment.LOOT_BONUS_MOBS);
            enchants.add(Enchantment.DURABILITY);
            Bukkit.getLogger().log(Level.INFO, "Total Enchants: {0}", enchants.size());
            int sel = RandomInt.get(0, enchants.size(), false);
            Enchantment e = enchants.get(sel);
            Bukkit.getLogger().log(Level.INFO, "Selected enchantment: {0} / {1}", new Object[]{e.getName(), sel});
            if (item.containsEnchantment(e)) {
                // addUnsafeEnchantment skips Bukkit's level cap and item-type checks, so repeated
                // upgrades can push levels past the vanilla maximum.
                item.addUnsafeEnchantment(e, item.getEnchantmentLevel(e) + 1);
            } else {
                item.addUnsafeEnchantment(e, 1);
            }
        }
    }
    
    private static Enchantment armor() {
        List<Enchantment> enchants = new ArrayList<>();
        enchants.add(Enchantment.PROTECTION_ENVIRONMENTAL);
        enchants.add(Enchantment.PROTECTION_FIRE);
        enchants.add(Enchantment.PROTECTION_EXPLOSIONS);
        enchants.add(Enchantment.PROTECTION_PROJECTILE );
        enchants.add(Enchantment.PROTECTION_FALL);
        enchants.add(Enchantment.OXYGEN);
        enchants.add(Enchantment.WATER_WORKER);
        enchants.add(Enchantment.THORNS);
        enchants.add(Enchantment.DURABILITY);
        // Only picks the enchantment; the caller applies the level change.
        return enchants.get(RandomInt.get(0, enchants.size(), false));
    }

}
