/*
 * Builds a tiered weapon result and registers its shaped recipe. add names the item and writes
 * lore showing the tier with zero upgrades. It then applies the given enchantments and picks the
 * recipe layout from the level.
 */
package com.lanmetix.upgradable.tiered_recipes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;

public class WeaponTier {
	private ItemStack item;
	private ItemMeta meta;
	private final List<String> lore = new ArrayList<String>();
	private ShapedRecipe sr;
	public void add(Material weaponType, Material recipeType, Map<Enchantment, Integer> enchantments,
			String weaponName, Integer lvl) {
		item = new ItemStack(weaponType, 1);
        meta = item.getItemMeta();
        meta.setDisplayName(weaponName);
        lore.clear();
        lore.add(ChatColor.GRAY + "▲ Tier: " + lvl);
        lore.add(ChatColor.GRAY + "▲ Upgrades: 0");
        lore.add("");
        lore.add(ChatColor.LIGHT_PURPLE + "This weapon is upgradable.");
        meta.setLore(lore);
        item.setItemMeta(meta);
        // The result carries the caller's map, for example Sharpness 2 and Unbreaking 1 at tier 2.
        // The map is read here, so callers may clear it afterward.
        item.addEnchantments(enchantments);
		sr = new ShapedRecipe(item);
        // Level 1 needs only two recipeType items over a row of three iron ingots; levels 2 and 3
        // put the lower-tier weapon between two diamonds or two emeralds.
        if (lvl == 1) {
			sr.shape(new String[] { " x ", " x ", "iii"});
			sr.setIngredient('x', recipeType);
			sr.setIngredient('i', Material.IRON_INGOT);
        } else if (lvl == 2) {
		    sr.shape(new String[] { " x ", " x ", "isi"});
		    sr.setIngredient('x', recipeType);
		    sr.setIngredient('i', Material.DIAMOND);
		    sr.setIngredient('s', weaponType);
		} else if (lvl == 3) {
			sr.shape(new String[] { " x ", " x ", "isi"});
            sr.setIngredient('x', recipeType);
            sr.setIngredient('i', Material.EMERALD);
            sr.setIngredient('s', weaponType);
        }
		Bukkit.getServer().addRecipe(sr);
	}
}
