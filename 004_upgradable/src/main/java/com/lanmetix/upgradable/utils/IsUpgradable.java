/*
 * Classifies an item as upgradable armor, weapon or tool by checking its material against three
 * lists that the constructor fills once, with twenty materials in each. The check methods only
 * read those lists, so one instance can serve any number of items. The lists overlap: axes,
 * pickaxes and spades sit in both the weapon and the tool list, so checkWeapon and checkTool both
 * return true for them, while swords are weapons only and hoes are tools only.
 */
package com.lanmetix.upgradable.utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class IsUpgradable {

    /**
     * Armor materials in five tiers; chainmail and leather appear here and in neither of the other
     * lists.
     */
    private final List<Material> armors = new ArrayList<>();
    /**
     * Weapon materials; these are the same twenty sword, axe, pickaxe and spade names that
     * BaseWeaponDamage gives a nonzero value.
     */
    private final List<Material> weapons = new ArrayList<>();
    private final List<Material> tools = new ArrayList<>();

    /**
     * Each loader writes only to its own list, so their order does not matter, but all three must
     * run before any check is made.
     */
    public IsUpgradable() {

        loadArmors();
        loadWeapons();
        loadTools();

    }

    private void loadArmors() {
        // Diamond
        armors.add(Material.DIAMOND_HELMET);
        armors.add(Material.DIAMOND_CHESTPLATE);
        armors.add(Material.DIAMOND_LEGGINGS);
        armors.add(Material.DIAMOND_BOOTS);

        // Iron
        armors.add(Material.IRON_HELMET);
        armors.add(Material.IRON_CHESTPLATE);
        armors.add(Material.IRON_LEGGINGS);
        armors.add(Material.IRON_BOOTS);

        // Gold
        armors.add(Material.GOLD_HELMET);
        armors.add(Material.GOLD_CHESTPLATE);
        armors.add(Material.GOLD_LEGGINGS);
        armors.add(Material.GOLD_BOOTS);

        // Leather
        armors.add(Material.LEATHER_HELMET);
        armors.add(Material.LEATHER_CHESTPLATE);
        armors.add(Material.LEATHER_LEGGINGS);
        armors.add(Material.LEATHER_BOOTS);

        // Chainmail
        armors.add(Material.CHAINMAIL_HELMET);
        armors.add(Material.CHAINMAIL_CHESTPLATE);
        armors.add(Material.CHAINMAIL_LEGGINGS);
        armors.add(Material.CHAINMAIL_BOOTS);
    }

    private void loadWeapons() {
        // Diamond
        weapons.add(Material.DIAMOND_SWORD);
        weapons.add(Material.DIAMOND_AXE);
        weapons.add(Material.DIAMOND_PICKAXE);
        weapons.add(Material.DIAMOND_SPADE);

        // Iron
        weapons.add(Material.IRON_SWORD);
        weapons.add(Material.IRON_AXE);
        weapons.add(Material.IRON_PICKAXE);
        weapons.add(Material.IRON_SPADE);

        // Stone
        weapons.add(Material.STONE_SWORD);
        weapons.add(Material.STONE_AXE);
        weapons.add(Material.STONE_PICKAXE);
        weapons.add(Material.STONE_SPADE);

        // Gold
        weapons.add(Material.GOLD_SWORD);
        weapons.add(Material.GOLD_AXE);
        weapons.add(Material.GOLD_PICKAXE);
        weapons.add(Material.GOLD_SPADE);

        // Wood
        weapons.add(Material.WOOD_SWORD);
        weapons.add(Material.WOOD_AXE);
        weapons.add(Material.WOOD_PICKAXE);
        weapons.add(Material.WOOD_SPADE);
    }

    private void loadTools() {
        // Diamond
        tools.add(Material.DIAMOND_HOE);
        tools.add(Material.DIAMOND_AXE);
        tools.add(Material.DIAMOND_PICKAXE);
        tools.add(Material.DIAMOND_SPADE);

        // Iron
        tools.add(Material.IRON_HOE);
        tools.add(Material.IRON_AXE);
        tools.add(Material.IRON_PICKAXE);
        tools.add(Material.IRON_SPADE);

        // Stone
        tools.add(Material.STONE_HOE);
        tools.add(Material.STONE_AXE);
        tools.add(Material.STONE_PICKAXE);
        tools.add(Material.STONE_SPADE);

        // Gold
        tools.add(Material.GOLD_HOE);
        tools.add(Material.GOLD_AXE);
        tools.add(Material.GOLD_PICKAXE);
        tools.add(Material.GOLD_SPADE);

        // Wood
        tools.add(Material.WOOD_HOE);
        tools.add(Material.WOOD_AXE);
        tools.add(Material.WOOD_PICKAXE);
        tools.add(Material.WOOD_SPADE);
    }

    public Boolean checkWeapon(ItemStack item) {
        // List.contains scans linearly and compares with equals on the enum, so a lookup costs at
        // most twenty comparisons.
        if (weapons.contains(item.getType())) {
            return true;
        }
        return false;
    }

    /**
     * Returns a boxed Boolean; for example, IRON_CHESTPLATE gives true and IRON_SWORD gives false.
     */
    public Boolean checkArmor(ItemStack item) {
        if (armors.contains(item.getType())) {
            return true;
        }
        return false;
    }

    public Boolean checkTool(ItemStack item) {
        // DIAMOND_AXE also passes checkWeapon, while DIAMOND_HOE passes only this check.
        if (tools.contains(item.getType())) {
            return true;
        }
        return false;
    }
}
