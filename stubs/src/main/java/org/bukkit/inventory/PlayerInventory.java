// Stand-in for the Bukkit API (org.bukkit.inventory.PlayerInventory): 36 slots, the first held.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {

    public PlayerInventory() {
        super(36, "Inventory");
    }

    public int getHeldItemSlot() {
        return 0;
    }
}
