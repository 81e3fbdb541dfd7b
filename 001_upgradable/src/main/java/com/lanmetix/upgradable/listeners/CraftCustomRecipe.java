/*
 * Rewrites the crafting result while a grid is being prepared, picking a branch by the recipe
 * result's colour-prefixed display name and first lore line. A red Fire Sword becomes a gold one
 * with Fire Aspect 5 and three attribute entries, and a Fire Bomb gets attribute storage under a
 * random UUID. A tier-2 Diamond Sword needs a tier-1 sword in the grid, and a placeholder Diamond
 * Sword needs an Upgrade Gem and takes meta and enchantments from a tiered sword. A missing
 * ingredient clears the result to null, which blocks the craft.
 */
package com.lanmetix.upgradable.listeners;

import com.lanmetix.upgradable.AttributeStorage;
import com.lanmetix.upgradable.Attributes;
import com.lanmetix.upgradable.Upgradable;
import com.lanmetix.upgradable.utils.ModifyAttackDamage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CraftCustomRecipe implements Listener {


    private final Upgradable main;

    private ModifyAttackDamage mod;

    /**
     * Each branch assigns these before reading them, so no value carries over from an earlier
     * event.
     */
    private ItemStack item;
    private ItemMeta meta;

    private final List<String> lore = new ArrayList<String>();

    public CraftCustomRecipe(Upgradable plugin) {
        this.main = plugin;
    }

    @EventHandler
    public void customCrafting(PrepareItemCraftEvent event) {
        // Items that match no recipe give an event without one.
        if (event.getRecipe() == null) return;
        if (checkNewWeapon(event.getInventory().getMatrix())) {
        }

        // The gold name set here is the one ItemInHandChanged matches to grant fire resistance.
        if (event.getRecipe().getResult().hasItemMeta() && event.getRecipe().getResult().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.RED + "Fire Sword")) {
            item = event.getRecipe().getResult();
            meta = item.getItemMeta();
            meta.setDisplayName(ChatColor.GOLD + "Fire Sword");
            item.setItemMeta(meta);
            // The unsafe variant is needed because level 5 is above Fire Aspect's normal maximum
            // of 2, which addEnchantment would reject.
            item.addUnsafeEnchantment(Enchantment.FIRE_ASPECT, 5);
            Attributes attributes = new Attributes(item);
            attributes.add(Attributes.Attribute.newBuilder().name("Health").type(Attributes.AttributeType.GENERIC_MAX_HEALTH).amount(6.0).build());
            attributes.add(Attributes.Attribute.newBuilder().name("Speed").type(Attributes.AttributeType.GENERIC_MOVEMENT_SPEED).amount(0.05).build());
            attributes.add(Attributes.Attribute.newBuilder().name("Damage").type(Attributes.AttributeType.GENERIC_ATTACK_DAMAGE).amount(8).build());
            event.getInventory().setResult(attributes.getStack());
        } else if (event.getRecipe().getResult().hasItemMeta() && event.getRecipe().getResult().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.AQUA + "Fire Bomb")) {
            item = event.getRecipe().getResult();
            // Every preparation passes a fresh random UUID, so two previews of the same recipe use
            // different keys.
            AttributeStorage storage = AttributeStorage.newTarget(item, UUID.randomUUID());
            storage.setData("special");
            event.getInventory().setResult(storage.getTarget());
        } else if (
                event.getRecipe().getResult().hasItemMeta() &&
                        event.getRecipe().getResult().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.AQUA + "Diamond Sword") &&
                        event.getRecipe().getResult().getItemMeta().getLore().get(0).equalsIgnoreCase(ChatColor.WHITE + "tier 2")) {
            item = event.getRecipe().getResult();
            if (main.debug) Bukkit.broadcastMessage(main.preText + "Upgrading Tier 1 sword...");
            // Set when any slot holds an aqua Diamond Sword whose first lore line is a white tier
            // 1. The loop keeps scanning after a match so debug output lists every ingredient.
            boolean okToCraft = false;
            for (ItemStack i : event.getInventory().getMatrix()) {
                if (i != null) {
                    if (main.debug) Bukkit.broadcastMessage(main.preText + "Items in crafting table are:");
                    if (main.debug) Bukkit.broadcastMessage(main.preText + i.getType().name());
                    if (i.hasItemMeta()) {
                        if (main.debug) Bukkit.broadcastMessage("  Metadata found...");
                        if ((ChatColor.AQUA + "Diamond Sword").equalsIgnoreCase(i.getItemMeta().getDisplayName()) &&
                                i.getItemMeta().hasLore() && i.getItemMeta().getLore().get(0).equalsIgnoreCase(ChatColor.WHITE + "tier 1")) {
                            if (main.debug) Bukkit.broadcastMessage(main.preText + "Sword upgarded to Tier 2.");
                            okToCraft = true;
                        }
                    }
                }
            }
            if (!okToCraft) {
                event.getInventory().setResult(null);
            } else {
                // The Damage entry of 8 goes onto the recipe's own tier-2 result, not onto the
                // tier-1 sword in the grid.
                Attributes attributes = new Attributes(item);
                attributes.add(Attributes.Attribute.newBuilder().name("Damage").type(Attributes.AttributeType.GENERIC_ATTACK_DAMAGE).amount(8).build());
                if (main.debug) Bukkit.broadcastMessage(main.preText + "Giving item to you.");
                event.getInventory().setResult(attributes.getStack());
            }
        } else if (
                event.getRecipe().getResult().hasItemMeta() &&
                        event.getRecipe().getResult().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.AQUA + "Diamond Sword") &&
                        event.getRecipe().getResult().getItemMeta().getLore().get(0).equalsIgnoreCase("placeholder")) {
            item = event.getRecipe().getResult();
            // Clone of the last tiered sword found; a later match in the grid overwrites an
            // earlier one.
            ItemStack oldItem = null;
            Bukkit.broadcastMessage(main.preText + "Attempting to upgrade tiered weapon.");
            boolean okToCraft = false;
            for (ItemStack i : event.getInventory().getMatrix()) {
                if (i != null && i.hasItemMeta()) {
                    if((ChatColor.GREEN + "Upgrade Gem").equalsIgnoreCase(i.getItemMeta().getDisplayName()) &&
                            i.getItemMeta().hasLore() && i.getItemMeta().getLore().get(0).equalsIgnoreCase("Make your weapons stronger!")) {
                        Bukkit.broadcastMessage(main.preText + "Found upgrade gem.");
                        okToCraft = true;
                    } else if (i.hasItemMeta() &&
                            (ChatColor.AQUA + "Diamond Sword").equalsIgnoreCase(i.getItemMeta().getDisplayName()) &&
                            i.getItemMeta().hasLore() && i.getItemMeta().getLore().get(0).startsWith(ChatColor.WHITE + "TIER")) {
                        // Reached only when the first lore line starts with white followed by
                        // uppercase TIER. startsWith is case-sensitive, so a white tier 1 line
                        // like the one checked above does not qualify.
                        Bukkit.broadcastMessage(main.preText + "Found upgrade item.");
                        oldItem = i.clone();
                    }
                }
            }
            if (!okToCraft) {
                event.getInventory().setResult(null);
            } else {
                // With a gem but no tiered sword, neither branch sets a result, so the recipe's
                // own result stays in the slot.
                if (okToCraft && oldItem != null) {
                    // The old sword's meta and enchantment map are copied onto the recipe result,
                    // so a sword with Sharpness 3 yields a result that also has Sharpness 3.
                    meta = oldItem.getItemMeta();
                    item.setItemMeta(meta);
                    Attributes newWeapon = new Attributes(item);
                    Map<Enchantment, Integer> enchantments = oldItem.getEnchantments();
                    item.addEnchantments(enchantments);
                    if (enchantments.size() > 0) Bukkit.broadcastMessage(main.preText + enchantments.size() + " enchantments found.");
                    Bukkit.broadcastMessage(main.preText + "Trying to locate attributes on older item");
                    if (newWeapon.size() > 0) {
                        Bukkit.broadcastMessage(main.preText + "Found attributes: ");
                        // Each entry whose name equals damage, ignoring case, is raised by one, so
                        // 8 becomes 9; the other entries are only printed.
                        for (int i = 0; i < newWeapon.size(); i++) {
                            Bukkit.broadcastMessage(main.preText + "Attribute: " + newWeapon.get(i).getName() + ": " + newWeapon.get(i).getAmount());
                            if (newWeapon.get(i).getName().equalsIgnoreCase("damage")) {
                                double oldDamage = newWeapon.get(i).getAmount();
                                newWeapon.get(i).setAmount(oldDamage + 1);
                            }
                        }
                    } else {
                        // A result with no entries starts at the same Damage amount of 8 that
                        // tier-2 swords get.
                        newWeapon.add(Attributes.Attribute.newBuilder().name("Damage").type(Attributes.AttributeType.GENERIC_ATTACK_DAMAGE).amount(8).build());
                    }
                    if (main.debug) Bukkit.broadcastMessage(main.preText + "Giving item to you.");
                    event.getInventory().setResult(newWeapon.getStack());
                }
            }
        }
    }

    public boolean checkNewWeapon(ItemStack[] items) {
        boolean res = false;

        for (ItemStack i : items) {
        }


        return res;
    }
}
