/*
 * Grants fire resistance while the newly selected hotbar slot holds a gold Fire Sword, the name
 * CraftCustomRecipe gives it, and removes the effect on any other selection.
 */
package com.lanmetix.upgradable.listeners;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class ItemInHandChanged implements Listener {
    @EventHandler
    public void itemInHandChanged(PlayerItemHeldEvent event) {
        Player p = event.getPlayer();
        Inventory inv = p.getInventory();
        ItemStack item = inv.getItem(event.getNewSlot());
        // Switching to an empty slot removes fire resistance too.
        if (item != null) {
            if (item.hasItemMeta() && (ChatColor.GOLD + "Fire Sword").equalsIgnoreCase(item.getItemMeta().getDisplayName()))  {
                p.sendMessage("You have switched to a Fire Sword.");
                // Integer.MAX_VALUE ticks keeps the effect until the next switch removes it;
                // amplifier 2 is level III, and true replaces any existing fire resistance.
                p.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, Integer.MAX_VALUE, 2), true);
            }  else {
                p.removePotionEffect(PotionEffectType.FIRE_RESISTANCE);
            }
        } else {
            p.removePotionEffect(PotionEffectType.FIRE_RESISTANCE);
        }
    }
}
