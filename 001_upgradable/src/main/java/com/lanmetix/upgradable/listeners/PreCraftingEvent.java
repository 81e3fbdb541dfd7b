/*
 * Turns a prepared craft into an upgrade when the grid's current result has Tier and Upgrades lore
 * lines. isUpgradeRecipe tests that result, and isUpgradable looks in the grid for an Upgrade Gem
 * plus a weapon that can still be upgraded. ModifyAttackDamage.addAttack then builds the
 * replacement result from that weapon and the recipe's result. craftedItem and replacedItem are
 * rewritten on every event.
 */
package com.lanmetix.upgradable.listeners;

import com.lanmetix.upgradable.Upgradable;
import com.lanmetix.upgradable.utils.ModifyAttackDamage;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.ItemStack;

public class PreCraftingEvent implements Listener {

    private final Upgradable main;
    private final ModifyAttackDamage mods;
    private ItemStack craftedItem;
    private ItemStack replacedItem;

    public PreCraftingEvent(Upgradable plugin) {
        main = plugin;
        mods = new ModifyAttackDamage(main);
    }

    @EventHandler
    public void customCrafting(PrepareItemCraftEvent event) {

        // Items that match no recipe give an event without one.
        if (event.getRecipe() == null) return;
        craftedItem = event.getRecipe().getResult();
        // checks if recipe was upgrade recipe
        if (isUpgradeRecipe(event.getInventory().getResult())) {
            if (main.debug) Bukkit.broadcastMessage(main.preText + "Possible upgrade recipe.");
            replacedItem = isUpgradable(event.getInventory().getMatrix());
            if (replacedItem == null) {
                Bukkit.broadcastMessage(main.preText + "No upgradable item was found in the crafting table.");
            } else {
                // upgradable item found
                Bukkit.broadcastMessage(main.preText + "Upgraded item added to crafting table.");
                // addAttack gets the clone taken from the grid and the recipe's result, and
                // whatever it returns replaces the preview.
                event.getInventory().setResult(mods.addAttack(replacedItem, craftedItem));
            }
        }
    }

    /**
     * Returns a clone of the last qualifying grid item, or null when no green Upgrade Gem is
     * present. An item qualifies if its name contains an upgrades entry, its first lore line has ▲
     * Tier, and it is under getMaxUpgrades, or if its material name equals that entry's
     * weaponNames value.
     */
    private ItemStack isUpgradable(ItemStack[] matrixItems) {
        boolean upgrade = false;
        ItemStack returnItem = null;
        for (ItemStack item : matrixItems) {
            if (item != null && item.hasItemMeta() && (ChatColor.GREEN + "Upgrade Gem").equalsIgnoreCase(item.getItemMeta().getDisplayName())) {
                // upgrade gem found
                upgrade = true;
                Bukkit.broadcastMessage(main.preText + "Upgrade gem found in crafting table.");
            } else if (item != null) {
                if (main.debug && item.hasItemMeta()) Bukkit.broadcastMessage(main.preText + "Item has meta data: " + item.getItemMeta().getDisplayName());
                for (String upgradeName : main.upgrades) {
                    if (item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().contains(upgradeName) && item.getItemMeta().hasLore() && item.getItemMeta().getLore().get(0).contains("▲ Tier")) {
                        if (main.debug) Bukkit.broadcastMessage(main.preText + "Possible upgradable weapon found");
                        int total;
                        // An item carrying only the tier line counts as zero upgrades.
                        if (item.getItemMeta().getLore().size() > 1) {
                            total = totalUpgrades(item.getItemMeta().getLore().get(1));
                        } else {
                            total = 0;
                        }
                        // With a maximum of 5, an item at 4 upgrades is kept and one at 5 resets
                        // the result to null, which a later slot may overwrite.
                        if (total < main.getMaxUpgrades()) {
                            if (main.debug) Bukkit.broadcastMessage(main.preText + "Item is upgradable. [" + total + "] upgrades.");
                            returnItem = item.clone();
                        } else {
                            returnItem = null;
                        }
                    } else {
                        if (item.getType().name().equals(main.weaponNames.get(upgradeName))) {
                            returnItem = item.clone();
                        }
                    }
                }
            }
        }

        if (!upgrade) {
            returnItem = null;
        }
        return returnItem;
    }

    private int totalUpgrades(String lore) {
        if (lore.contains("▲ Upgrades:")) {
            // Takes the text between the first and second colon, so ▲ Upgrades: 3 gives 3; a
            // non-numeric remainder makes parseInt throw NumberFormatException.
            String parts[] = lore.split(":");
            return Integer.parseInt(parts[1].trim());
        } else {
            return 0;
        }
    }


    private boolean isUpgradeRecipe(ItemStack item) {
        if (item.hasItemMeta()) {
            if (item.getItemMeta().hasLore()) {
                Bukkit.broadcastMessage(main.preText + "Found item with Tier and Upgrades in lore.");
                // The size check keeps get(1) from running on single-line lore.
                return item.getItemMeta().getLore().get(0).contains("Tier") && item.getItemMeta().getLore().size() > 1 && item.getItemMeta().getLore().get(1).contains("Upgrades");
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
