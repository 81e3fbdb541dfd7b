/*
 * Registers one shaped recipe that turns four ender pearls into a single emerald named Upgrade Gem
 * with one lore line; the item, meta and recipe fields are rebuilt on every call.
 */
package com.lanmetix.upgradable.special_items;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;

public class UpgradeGem {
	private ItemStack item;
	private ItemMeta meta;
	private final ArrayList<String> lore = new ArrayList<String>();
	private ShapedRecipe sr;
	public void addUpgradeGem() {
        item = new ItemStack(Material.EMERALD, 1);
        meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.GREEN + "Upgrade Gem");
        lore.clear();
        lore.add("Make your weapons stronger!");
        meta.setLore(lore);
        item.setItemMeta(meta);
        sr = new ShapedRecipe(item);
        // The pearls sit on the four edge cells, around an empty center and empty corners.
        sr.shape(new String[] { " p ", "p p", " p " });
        sr.setIngredient('p', Material.ENDER_PEARL);
        Bukkit.getServer().addRecipe(sr);
	}
}
