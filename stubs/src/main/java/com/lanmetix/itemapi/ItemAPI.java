// Stand-in for the ItemAPI library: custom enchantments, shown on the item as a lore line that
// holds their name, and the health and attack damage values an item carries.
package com.lanmetix.itemapi;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import com.lanmetix.itemapi.enchants.CTypes;
import com.lanmetix.itemapi.enchants.CustomEnchantment;

import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemAPI {
    private static final Map<CTypes, CustomEnchantment> CUSTOM = new EnumMap<>(CTypes.class);

    static {
        for (CTypes c : CTypes.values())
            CUSTOM.put(c, new CustomEnchantment(c.getDisplayName()));
    }

    public static CustomEnchantment getCustomEnch(CTypes type) {
        return CUSTOM.get(type);
    }

    public static void addEnchantment(ItemStack item, CustomEnchantment e) {
        addEnchantment(item, e, 1);
    }

    /** Sets the level on the stack itself and writes or rewrites its lore line. */
    public static void addEnchantment(ItemStack item, CustomEnchantment e, int level) {
        item.addUnsafeEnchantment(e, level);
        ItemMeta meta = item.getItemMeta();
        List<String> lore = meta.getLore() == null ? new ArrayList<>() : meta.getLore();
        String line = ChatColor.GRAY + e.getName() + ": " + level;
        int at = -1;
        for (int i = 0; i < lore.size() && at < 0; i++)
            if (lore.get(i).contains(e.getName()))
                at = i;
        if (at >= 0)
            lore.set(at, line);
        else
            lore.add(line);
        meta.setLore(lore);
        item.setItemMeta(meta);
    }

    public static double getHealthOnItem(ItemStack item) {
        Double health = item.getItemMeta().getAttributes().get("health");
        return health == null ? 0 : health;
    }

    public static ItemStack setHealthOnItem(ItemStack item, double health) {
        return withAttribute(item, "health", health);
    }

    /** A copy whose attack damage is raised by the given amount. */
    public static ItemStack modifyDamageOnWeapon(ItemStack item, double amount) {
        Double damage = item.getItemMeta().getAttributes().get("damage");
        return withAttribute(item, "damage", (damage == null ? 0 : damage) + amount);
    }

    public static ItemStack removeDamageFromItem(ItemStack item) {
        return withAttribute(item, "damage", null);
    }

    private static ItemStack withAttribute(ItemStack item, String name, Double value) {
        ItemStack copy = item.clone();
        ItemMeta meta = copy.getItemMeta();
        meta.setAttribute(name, value);
        copy.setItemMeta(meta);
        return copy;
    }
}
