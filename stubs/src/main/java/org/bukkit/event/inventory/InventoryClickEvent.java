// Stand-in for the Bukkit API (org.bukkit.event.inventory.InventoryClickEvent): a click on a raw
// slot of an open inventory view. Raw slots below the top inventory's size are the top
// inventory's; the next 27 are the player's main slots 9-35, then the hotbar 0-8.
package org.bukkit.event.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.CancellableEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends CancellableEvent {
    private final HumanEntity who;
    private final Inventory top;
    private final int rawSlot;
    private final ClickType click;

    public InventoryClickEvent(HumanEntity who, Inventory top, int rawSlot, ClickType click) {
        this.who = who;
        this.top = top;
        this.rawSlot = rawSlot;
        this.click = click;
    }

    public HumanEntity getWhoClicked() {
        return who;
    }

    public Inventory getInventory() {
        return top;
    }

    public int getRawSlot() {
        return rawSlot;
    }

    public ClickType getClick() {
        return click;
    }

    /**
     * The stack in the clicked slot itself, or a new AIR stack when the slot is empty; null for a
     * click outside the window (a negative raw slot, -999 on the real server).
     */
    public ItemStack getCurrentItem() {
        ItemStack item;
        if (rawSlot < 0) {
            return null;
        } else if (rawSlot < top.getSize()) {
            item = top.getItem(rawSlot);
        } else {
            int index = rawSlot - top.getSize();
            item = who.getInventory().getItem(index < 27 ? index + 9 : index - 27);
        }
        return item != null ? item : new ItemStack(Material.AIR);
    }
}
