/*
 * Lists the three upgrade categories, each with its menu title, two raw slot numbers in the menu
 * row and the material of its sell button.
 */
package com.lanmetix.upgradable.TokenHandler;

import org.bukkit.Material;

public enum UpgradeType {
    /**
     * Upgrade slots are 2-4 and sell slots 6-8, all inside the 0-8 row that ClickListener accepts.
     * ClickListener finds the sell type by matching the clicked item's material against the gold
     * material given here.
     */
    ARMOR   ("Add Armor Upgrade" , 2, 6, Material.GOLD_CHESTPLATE),
    WEAPON  ("Add Weapon Upgrade", 3, 7, Material.GOLD_SWORD),
    TOOL    ("Add Tool Upgrade"  , 4, 8, Material.GOLD_PICKAXE);

    private final String guiTitle;
    private final Integer upgradeSlot;
    private final Integer sellSlot;
    private final Material sellType;

    UpgradeType(String title, Integer upgradeSlotNum, Integer sellSlotNum, Material material) {
        this.guiTitle = title;
        this.upgradeSlot = upgradeSlotNum;
        this.sellSlot = sellSlotNum;
        this.sellType = material;
    }

    public Integer getUpgradeSlot() {
        return upgradeSlot;
    }

    public Integer getSellSlot() {
        return sellSlot;
    }

    public String getTitle() {
        return guiTitle;
    }

    public Material getSellType() {
        return sellType;
    }

}
