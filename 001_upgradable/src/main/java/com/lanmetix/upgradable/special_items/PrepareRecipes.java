/*
 * Registers the plugin's crafting recipes at load: the upgrade gem, one emerald-over-tool recipe
 * for each material and tool pairing, and the diamond and iron sword tier recipes.
 * loadCustomUpgrades runs the steps in order. It first fills the material and tool name lists that
 * the recipe loop reads, then builds each result item in the reused item, meta and lore fields.
 * Every tool recipe also records its display name in the plugin's upgrades list and weaponNames
 * map, which other plugin code shares.
 */
package com.lanmetix.upgradable.special_items;

import com.lanmetix.upgradable.Upgradable;
import com.lanmetix.upgradable.tiered_recipes.DiamondTiers;
import com.lanmetix.upgradable.tiered_recipes.IronTiers;
import com.lanmetix.upgradable.utils.CapitalizeFirstLetter;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;

public class PrepareRecipes {
	private final Upgradable main;
	private ItemStack item;
	private ItemMeta meta;
	private final List<String> lore = new ArrayList<String>();
	private ShapedRecipe sr;
	private final ArrayList<String> upgrades = new ArrayList<String>();
	private final ArrayList<String> mats = new ArrayList<String>();
	private final DiamondTiers diamonds = new DiamondTiers();
	private final IronTiers irons = new IronTiers();
	private final UpgradeGem gem = new UpgradeGem();
	private final CapitalizeFirstLetter cap = new CapitalizeFirstLetter();
	public PrepareRecipes(Upgradable plugin) {
		main = plugin;
	}

	public void loadCustomUpgrades() { 
        gem.addUpgradeGem();
        if (main.debug) Bukkit.getConsoleSender().sendMessage(main.preText + "Added upgrade gem recipe.");
        // This must run before u_UpgradeRecipes, because its loops read these lists and would
        // register nothing while they are empty.
        u_UpgradeTypes();
        if (main.debug) Bukkit.getConsoleSender().sendMessage(main.preText + "Added upgrade types.");
        u_UpgradeRecipes();
        if (main.debug) Bukkit.getConsoleSender().sendMessage(main.preText + "Added upgrade recipes.");
        u_AddTierRecipes();
        if (main.debug) Bukkit.getConsoleSender().sendMessage(main.preText + "Added tier recipes.");		
	}
	
	private void u_UpgradeTypes() {
		upgrades.add("AXE"); upgrades.add("SWORD"); upgrades.add("PICKAXE");
		mats.add("DIAMOND"); mats.add("GOLD"); mats.add("IRON"); mats.add("STONE"); mats.add("WOOD");
	}
	
	private void u_UpgradeRecipes() {
		// Five materials times three tools gives fifteen recipes; for DIAMOND and AXE the result
		// material name is DIAMOND_AXE.
		for (int m=0; m < mats.size(); m++) {
			for (int u=0; u < upgrades.size(); u++) {
				String fullItem = mats.get(m)+"_"+upgrades.get(u);
				item = new ItemStack(Material.matchMaterial(fullItem), 1);
				String nameL = cap.capFirstLetter(mats.get(m)), nameR = cap.capFirstLetter(upgrades.get(u)), name = nameL + " " + nameR;
				meta = item.getItemMeta();
		        meta.setDisplayName(ChatColor.AQUA + name);
		        main.upgrades.add(name);
		        main.weaponNames.put(name, (nameL.toUpperCase() + "_" + nameR.toUpperCase()));
		        // The shared lore list is cleared so that each item starts from the same four
		        // tier-1 lines.
		        lore.clear();
		        lore.add(ChatColor.GRAY + "▲ Tier: 1");
		        lore.add(ChatColor.GRAY + "▲ Upgrades: 0");
		        lore.add("");
		        lore.add(ChatColor.LIGHT_PURPLE + "This weapon is upgradable.");
		        meta.setLore(lore);
		        item.setItemMeta(meta);
		        sr = new ShapedRecipe(item);
		        // An emerald goes in the middle cell, above the plain tool in the bottom-middle
		        // cell, and the top row stays empty.
		        sr.shape(new String[] { "   ", " e ", " x "});
		        sr.setIngredient('e', Material.EMERALD);
		        sr.setIngredient('x', Material.matchMaterial(nameL.toUpperCase() + "_" + nameR.toUpperCase()));
		        Bukkit.getServer().addRecipe(sr);
			}
		}

	}
	
	private void u_AddTierRecipes() {
        diamonds.addTiers();
        irons.addTiers();
	}
	
}
