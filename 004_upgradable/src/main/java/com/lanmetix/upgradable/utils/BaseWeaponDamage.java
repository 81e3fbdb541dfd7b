/*
 * Looks up a fixed base attack value for an item by matching its material's name against swords,
 * axes, pickaxes and spades in five tiers, and returns 0.0 for any other material.
 */
package com.lanmetix.upgradable.utils;

import org.bukkit.inventory.ItemStack;

public class BaseWeaponDamage {

    public static double get(ItemStack item) {
        // The switch is on the enum constant's name string, so a material with no case here, such
        // as a hoe or a piece of armor, falls through to the return below.
        switch (item.getType().name()) {
            case "DIAMOND_SWORD":
                return 7.0D;
            case "IRON_SWORD":
                return 6.0D;
            case "GOLD_SWORD":
                return 4.0D;
            case "STONE_SWORD":
                return 5.0D;
            case "WOOD_SWORD":
                return 4.0D;
            case "DIAMOND_AXE":
                return 6.0D;
            case "IRON_AXE":
                return 5.0D;
            case "GOLD_AXE":
                return 3.0D;
            case "STONE_AXE":
                return 4.0D;
            case "WOOD_AXE":
                return 3.0D;
            case "DIAMOND_PICKAXE":
                return 5.0D;
            case "IRON_PICKAXE":
                return 4.0D;
            case "GOLD_PICKAXE":
                return 2.0D;
            case "STONE_PICKAXE":
                return 3.0D;
            case "WOOD_PICKAXE":
                return 2.0D;
            case "DIAMOND_SPADE":
                return 4.0D;
            case "IRON_SPADE":
                return 3.0D;
            case "GOLD_SPADE":
                return 1.0D;
            case "STONE_SPADE":
                return 2.0D;
            case "WOOD_SPADE":
                return 1.0D;
        }
        // Reached only when no case matched; for example, DIAMOND_HOE gets 0.0 here, while
        // STONE_SWORD returned 5.0 above.
        return 0.0D;
    }

}
