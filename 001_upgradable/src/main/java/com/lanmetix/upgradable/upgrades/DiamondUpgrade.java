/*
 * Builds the upgraded form of a weapon by carrying the old item's meta and enchantments onto the
 * crafted item, then raising its attack damage attribute. upgrade reports each step to every
 * player through broadcast messages. It returns the stack held by the Attributes wrapper, or null
 * when no old item is given.
 */
package com.lanmetix.upgradable.upgrades;

import com.lanmetix.upgradable.Attributes;
import com.lanmetix.upgradable.Upgradable;
import com.lanmetix.upgradable.utils.ModifyAttackDamage;

import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class DiamondUpgrade {
	private final Upgradable main;
	private ModifyAttackDamage mod;
	private ItemMeta meta;
	public DiamondUpgrade(Upgradable plugin) {
		main = plugin;
	}
	public ItemStack upgrade(ItemStack oldItem, ItemStack craftedItem) {
		if (oldItem != null) {
	        double oldDamage = 0;
	        /* ----------------------------------------------------------------------------------------------------------- START CUSTOM ITEM DATA CHANGE */
	        meta = oldItem.getItemMeta();
	        // Copying the meta keeps the old item's name and lore on the crafted result.
	        craftedItem.setItemMeta(meta);
	        
	        Map<Enchantment, Integer> enchants = oldItem.getEnchantments();
	        craftedItem.addEnchantments(enchants);
	        if (enchants.size() > 0) Bukkit.broadcastMessage(main.preText+enchants.size()+" enchantments found.");
			/*-------------------------------------------------------------------------- Modify attack damage under attributes */
	        Attributes newWeapon = new Attributes(craftedItem);
	        Bukkit.broadcastMessage(main.preText+"Trying to locate attributes on older item");
	        if (newWeapon.size() > 0) {
		    	Bukkit.broadcastMessage(main.preText+"Found attributes: ");
		        for (int i = 0; i < newWeapon.size(); i++) {
		        	Bukkit.broadcastMessage(main.preText+"Attribute: "+ newWeapon.get(i).getName() + ": " + newWeapon.get(i).getAmount());
		        	// Each attribute named damage, in any letter case, is raised by one, so an
		        	// amount of 7 becomes 8.
		        	if (newWeapon.get(i).getName().equalsIgnoreCase("damage")) {
		        		oldDamage = newWeapon.get(i).getAmount();
		        		newWeapon.get(i).setAmount(oldDamage+1);
	        		}
				}
	        }
	        // A damage attribute whose amount was 0 also leaves oldDamage at 0, so in that case
	        // the 8.0 damage attribute is added as well.
	        if (oldDamage == 0) {  // if damage attribute was not found
	        	newWeapon.add(Attributes.Attribute.newBuilder()
						.name("Damage")
						.type(Attributes.AttributeType.GENERIC_ATTACK_DAMAGE)
						.amount(8.0)
					.build());
	        }
			if (main.debug) Bukkit.broadcastMessage(main.preText+"Giving item to you.");
			return newWeapon.getStack();
		}
		Bukkit.broadcastMessage(main.preText+"No weapon was defined to upgrade.");
		return null;
	}
}
