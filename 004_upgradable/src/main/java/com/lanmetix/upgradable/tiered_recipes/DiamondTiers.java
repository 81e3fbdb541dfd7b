/*
 * Registers three diamond sword tier recipes through one WeaponTier, with each tier adding
 * stronger enchantments. The single ench map is cleared and refilled for each tier. This works
 * because WeaponTier.add applies the enchantments to its item before the next tier clears the map.
 */
package com.lanmetix.upgradable.tiered_recipes;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class DiamondTiers {
	private final WeaponTier tier = new WeaponTier();
	private final Map<Enchantment, Integer> ench = new HashMap<Enchantment, Integer>();
	public void addTiers() {
		Material weapon = Material.DIAMOND_SWORD;
        u_Tier1(weapon);  // first upgrade
        u_Tier2(weapon);  // second upgrade
        u_Tier3(weapon);  // third upgrade
	}
	
	private void u_Tier1(Material weapon) {
        ench.clear();
        ench.put(Enchantment.DAMAGE_ALL, 1);
        tier.add(weapon, Material.DIAMOND, ench, "Diamond Sword", 1);
	}

	private void u_Tier2(Material weapon) {
        ench.clear();
        ench.put(Enchantment.DAMAGE_ALL, 2);
        ench.put(Enchantment.DURABILITY, 1);
        tier.add(weapon, Material.DIAMOND, ench, "Diamond Sword", 2);
	}

	private void u_Tier3(Material weapon) {
        ench.clear();
        ench.put(Enchantment.DAMAGE_ALL, 3);
        ench.put(Enchantment.FIRE_ASPECT, 1);
        ench.put(Enchantment.DURABILITY, 1);
        // Tier 3 takes emeralds in the column instead of diamonds.
        tier.add(weapon, Material.EMERALD, ench, "Diamond Sword", 3);
	}
}
