// Stand-in for the ItemAPI custom enchantment: an enchantment the server does not know by name.
package com.lanmetix.itemapi.enchants;

import org.bukkit.enchantments.Enchantment;

public class CustomEnchantment extends Enchantment {

    public CustomEnchantment(String name) {
        super(name);
    }
}
