// Stand-in for the Bukkit API (org.bukkit.entity.Item): an item stack lying on the ground.
package org.bukkit.entity;

import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public class Item extends Entity {
    private final ItemStack stack;

    public Item(ItemStack stack, World world) {
        super(null, world);
        this.stack = stack;
    }

    public ItemStack getItemStack() {
        return stack;
    }
}
