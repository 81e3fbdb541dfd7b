// Stand-in for the Bukkit API (org.bukkit.inventory.Inventory): titled slots. setItem stores a
// copy; getItem hands back the stored stack itself, so edits to it show in the slot.
package org.bukkit.inventory;

import org.bukkit.Material;

public class Inventory {
    private final String title;
    private final ItemStack[] items;

    public Inventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public String getName() {
        return title;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item == null || item.getType() == Material.AIR ? null : item.clone();
    }

    public void clear(int slot) {
        items[slot] = null;
    }

    public ItemStack[] getContents() {
        return items.clone();
    }

    /** Empties every slot that holds a stack equal to the given one. */
    public void remove(ItemStack item) {
        for (int i = 0; i < items.length; i++)
            if (items[i] != null && items[i].equals(item))
                items[i] = null;
    }

    /** Puts the stack in the first empty slot; false when the inventory is full. */
    public boolean addItem(ItemStack item) {
        for (int i = 0; i < items.length; i++) {
            if (items[i] == null) {
                setItem(i, item);
                return true;
            }
        }
        return false;
    }
}
