/*
 * Registers three iron sword tier recipes through one WeaponTier, reusing a single enchantment map
 * that is cleared before each tier. add applies the map to its item at once, so later clears leave
 * earlier recipes unchanged.
 */
package com.lanmetix.upgradable.tiered_recipes;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class IronTiers {
	private final WeaponTier tier = new WeaponTier();
	private final Map<Enchantment, Integer> ench = new HashMap<Enchantment, Integer>();
	public void addTiers() {
		Material weapon = Material.IRON_SWORD;
        u_Tier1(weapon);  // first upgrade
        u_Tier2(weapon);  // second upgrade
        u_Tier3(weapon);  // third upgrade
	}
	
	private void u_Tier1(Material weapon) {
        ench.clear();
        ench.put(Enchantment.DAMAGE_ALL, 1);
        // The column ingredient rises with the tier: iron ingots, then diamonds, then emeralds.
        tier.add(weapon, Material.IRON_INGOT, ench, "Iron Sword", 1);
	}

	private void u_Tier2(Material weapon) {
        ench.clear();
        ench.put(Enchantment.DAMAGE_ALL, 2);
        ench.put(Enchantment.DURABILITY, 1);
        tier.add(weapon, Material.DIAMOND, ench, "Iron Sword", 2);
	}

	private void u_Tier3(Material weapon) {
        ench.clear();
        ench.put(Enchantment.DAMAGE_ALL, 3);
        ench.put(Enchantment.FIRE_ASPECT, 1);
        ench.put(Enchantment.DURABILITY, 1);
        tier.add(weapon, Material.EMERALD, ench, "Iron Sword", 3);
	}
}
