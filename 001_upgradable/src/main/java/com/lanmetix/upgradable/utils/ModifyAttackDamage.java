/*
 * Carries an item's upgrade state over to a replacement item. updateLore bumps the "Upgrades: N"
 * count in the old item's lore. addAttack copies that meta and the old enchantments onto the new
 * item, then raises its damage attribute by one or gives it a base damage of 8. Progress is
 * broadcast to the server as it goes.
 */
package com.lanmetix.upgradable.utils;

import com.lanmetix.upgradable.Attributes;
import com.lanmetix.upgradable.Upgradable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ModifyAttackDamage {

    private final Upgradable main;
    /**
     * Overwritten by every addAttack call with the meta that updateLore builds from the old item.
     */
    private ItemMeta meta;

    public ModifyAttackDamage(Upgradable ug){
        main = ug;
    }

    public ItemStack addAttack(ItemStack oldItem, ItemStack newItem){
        double oldDamage;
        // With no old meta the result is null and newItem is left untouched, so callers must
        // handle null.
        if(oldItem == null || !oldItem.hasItemMeta()) {return null;}
        // updateLore also writes the new lore back onto oldItem, so the source item is changed as
        // a side effect.
        meta = updateLore(oldItem);

        // Set new item meta to match the old one
        newItem.setItemMeta(meta);
        Attributes newWeapon = new Attributes(newItem);
        Map<Enchantment, Integer> e = oldItem.getEnchantments();
        newItem.addEnchantments(e);
        if(e.size()>0){
            Bukkit.broadcastMessage(main.preText + e.size()+" enchantments found.");
        }
        // Set attributes to match.
        Bukkit.broadcastMessage(main.preText + "Trying to locate attributes on older item");
        if(newWeapon.size() > 0){
            Bukkit.broadcastMessage(main.preText + "Found attributes: ");
            for(int i = 0; i<newWeapon.size(); i++){
                Bukkit.broadcastMessage(main.preText + "Attribute: "+newWeapon.get(i).getName()+": "+newWeapon.get(i).getAmount());
                // Only an attribute named damage, in any case, is raised, by one per upgrade: an
                // amount of 7 becomes 8.
                if(newWeapon.get(i).getName().equalsIgnoreCase("damage")){
                    oldDamage = newWeapon.get(i).getAmount();
                    newWeapon.get(i).setAmount(oldDamage+1);

                }
            }
        } else {
            // When no attributes are present, a single attack damage attribute of 8 is added
            // instead of incrementing.
            newWeapon.add(Attributes.Attribute.newBuilder()
                    .name("Damage")
                    .type(Attributes.AttributeType.GENERIC_ATTACK_DAMAGE)
                    .amount(8)
                    .build());
        }

        return newWeapon.getStack();
    }

    private ItemMeta updateLore(ItemStack item){
        String[] args;
        int upgrades;
        List<String> newLore = new ArrayList<>();
        ItemMeta newMeta = item.getItemMeta();
        for (String lore : item.getItemMeta().getLore()) {
            if(!lore.contains("Upgrades")){
                newLore.add(lore);
                continue;
            }
            // args[0] should be "Upgrades"
            // args[1] should be the current number of upgrades
            args = lore.split(": ");

            // Parse the current upgrade count and increment it
            upgrades = Integer.parseInt(args[1]);
            upgrades++;
            newLore.add(args[0]+": "+upgrades);
            // With Upgrades: 2 and a maximum of 3, this writes Upgrades: 3 and appends a blank
            // line and a gray notice. The break then drops any lore lines after the counter.
            if(upgrades==main.getMaxUpgrades()){
                newLore.add("");
                newLore.add(ChatColor.GRAY+"This weapon is not upgradable.");
                break;
            }
        }
        newMeta.setLore(newLore);
        item.setItemMeta(newMeta);
        // Reads the meta back from the item, so the caller gets the version that was just set.
        return item.getItemMeta();
    }
}
