// Stand-in for the Bukkit API (org.bukkit.entity.LivingEntity): a mob, with the player that killed it.
package org.bukkit.entity;

import org.bukkit.World;

public class LivingEntity extends Entity {
    private Player killer;

    public LivingEntity(EntityType type, World world) {
        super(type, world);
    }

    public Player getKiller() {
        return killer;
    }

    public void setKiller(Player killer) {
        this.killer = killer;
    }
}
