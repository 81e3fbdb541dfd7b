// Stand-in for the Bukkit API (org.bukkit.entity.HumanEntity): a player's body, with its
// inventory and the inventory it has open.
package org.bukkit.entity;

import org.bukkit.World;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends LivingEntity {
    private final PlayerInventory inventory = new PlayerInventory();
    private Inventory open;

    public HumanEntity(World world) {
        super(EntityType.PLAYER, world);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public void openInventory(Inventory inv) {
        open = inv;
    }

    public void closeInventory() {
        open = null;
    }

    /** The inventory shown above the player's own, or null when none is open. */
    public Inventory getOpenInventory() {
        return open;
    }
}
