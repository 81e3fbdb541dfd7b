/*
 * Turns picked-up token items into token counts. Any ground item similar to one of the configured
 * armor, weapon or tool tokens is credited to the player through main.API and then removed from
 * the world instead of going into the inventory.
 */
package com.lanmetix.upgradable.listeners;

import com.lanmetix.upgradable.TokenHandler.UpgradeType;
import com.lanmetix.upgradable.Upgradable;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerPickup implements Listener {

    private final Upgradable main;

    public PlayerPickup(Upgradable plugin) {
        main = plugin;
    }

    /**
     * Runs at HIGHEST even when the pickup was already cancelled, so tokens are still credited in
     * that case.
     */
    @EventHandler (priority = EventPriority.HIGHEST, ignoreCancelled = false)
    public void pickupItem(PlayerPickupItemEvent e) {
        ItemStack item = e.getItem().getItemStack();
        Player p = e.getPlayer();
        UUID pid = p.getUniqueId();

        // isSimilar compares the item with each configured token while ignoring stack size, so
        // stacks of any amount match.
        if(!item.isSimilar(main.config.armor.token) && !item.isSimilar(main.config.weapon.token) && !item.isSimilar(main.config.tool.token)) {
            return;
        } else {
            if(item.isSimilar(main.config.armor.token)) {
                // The whole stack is credited at once, e.g. a stack of 4 armor tokens adds 4.
                main.API.addToken(pid, UpgradeType.ARMOR, item.getAmount(), true);
            } else if (item.isSimilar(main.config.weapon.token)) {
                main.API.addToken(pid, UpgradeType.WEAPON, item.getAmount(), true);
            } else if (item.isSimilar(main.config.tool.token)) {
                main.API.addToken(pid, UpgradeType.TOOL, item.getAmount(), true);
            }
            // Cancelling the pickup and removing the item entity keeps the token out of the
            // inventory and stops it from being credited a second time.
            e.setCancelled(true);
            e.getItem().remove();
        }
    }
}
