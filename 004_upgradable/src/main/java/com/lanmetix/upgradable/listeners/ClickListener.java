/*
 * Handles clicks in a player's open upgrade menu, identified by the title stored in main.invs for
 * that player. Iron items buy an upgrade if the player has enough tokens. Gold items in their sell
 * slot turn tokens into money through Upgradable.econ. After each change the menu item is
 * refreshed.
 */
package com.lanmetix.upgradable.listeners;

import com.lanmetix.upgradable.TokenHandler.UpgradeType;
import com.lanmetix.upgradable.Upgradable;

import org.bukkit.ChatColor;
import org.bukkit.Instrument;
import org.bukkit.Material;
import org.bukkit.Note;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class ClickListener implements Listener {
    private final Upgradable main;


    public ClickListener(Upgradable plugin) {
        main = plugin;
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void invClick(InventoryClickEvent e) {
        if(!(e.getWhoClicked() instanceof Player)) {
            return;
        } else {
            Player p = (Player) e.getWhoClicked();
            // Only acts when the open inventory's name equals the title of the menu stored for
            // this player, so other inventories are left alone.
            if (main.invs.containsKey(p.getUniqueId()) && e.getInventory().getName().equals(main.invs.get(p.getUniqueId()).TITLE)) {
                // Cancelled before any other check, so no item can be moved out of the menu, even
                // by clicks that are then ignored.
                e.setCancelled(true);
                UpgradeType type = null;

                // Raw slots 0-8 are the menu row. Clicks at slot 9 or above land in the player's
                // own inventory and are ignored, as are clicks outside the window (no current item)
                // and items with no display name.
                if(e.getRawSlot() >= 9 || e.getCurrentItem() == null || e.getCurrentItem().getType().equals(Material.AIR) || !e.getCurrentItem().hasItemMeta() || !e.getCurrentItem().getItemMeta().hasDisplayName()) {
                    return;
                } else {
                    Material click = e.getCurrentItem().getType();
                    // Iron chestplate, sword and pickaxe are the upgrade buttons; any other
                    // material falls through to the sell check below.
                    if(click.equals(Material.IRON_CHESTPLATE)) {
                        type = UpgradeType.ARMOR;
                    } else if (click.equals(Material.IRON_SWORD)) {
                        type = UpgradeType.WEAPON;
                    } else if (click.equals(Material.IRON_PICKAXE)) {
                        type = UpgradeType.TOOL;
                    }

                    if(type != null) {
                        // The cost comes from the player's menu. A cost of 0 or less does nothing
                        // at all, with no message.
                        int cost = main.invs.get(p.getUniqueId()).getCost(type);
                        if (cost > 0) {
                            if (main.API.tokenCount(p.getUniqueId(), type) >= cost) {
                                // The upgrade is applied first, then the clicked item is refreshed
                                // with updateUpgradeCost for the next level.
                                main.invs.get(p.getUniqueId()).upgrade(type, cost);
                                main.invs.get(p.getUniqueId()).updateUpgradeCost(e.getCurrentItem(), type);
                            } else {
                                p.sendMessage("You do not have " + cost + " " + type.name() + " tokens.");
                            }
                        }
                    }
                    else if (type == null) {
                        // Sell buttons are found by material via getSellType: gold chestplate,
                        // sword or pickaxe.
                        if(e.getCurrentItem().getType().equals(UpgradeType.ARMOR.getSellType())) {
                            type = UpgradeType.ARMOR;
                        } else if (e.getCurrentItem().getType().equals(UpgradeType.WEAPON.getSellType())) {
                            type = UpgradeType.WEAPON;
                        } else if (e.getCurrentItem().getType().equals(UpgradeType.TOOL.getSellType())) {
                            type = UpgradeType.TOOL;
                        }

                        // A gold item counts only in its own sell slot, e.g. a gold sword sells
                        // weapon tokens only at raw slot 7.
                        if(type != null && e.getRawSlot() == type.getSellSlot()) {
                            // A left click sells 1 token and a right click sells 10; other click
                            // kinds do nothing.
                            if(e.getClick().isLeftClick()) {
                                sell(p, e.getCurrentItem(), type, 1);
                            } else if (e.getClick().isRightClick()) {
                                sell(p, e.getCurrentItem(), type, 10);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sells i tokens at 100 each, e.g. i = 10 removes 10 tokens and deposits 1000.0. The token
     * count shown on the item is then refreshed.
     */
    private void sell(Player p, ItemStack item,  UpgradeType t, int i) {
        // The balance check comes first, so tokens are only removed when at least i are held.
        if(main.API.tokenCount(p.getUniqueId(), t) >= i) {
            main.API.removeToken(p.getUniqueId(), t, i);
            Upgradable.econ.depositPlayer(p.getName(), i * 100.00);
            p.sendMessage("You sold " + i  + " " + t.name() + " tokens for $" + (i * 100));
            p.playNote(p.getLocation(), Instrument.PIANO, Note.natural(1, Note.Tone.G));
            main.invs.get(p.getUniqueId()).updateTokenCount(item, t);
        } else {
            p.sendMessage(ChatColor.BLUE + "[Upgradable] " + ChatColor.WHITE + "You do not have " + i  + " " + t.name() + " tokens to sell.");
            // If the player is short of tokens, the menu is closed after the message.
            p.closeInventory();
        }
    }
}
