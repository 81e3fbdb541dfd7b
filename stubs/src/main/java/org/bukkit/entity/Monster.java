// Stand-in for the Bukkit API (org.bukkit.entity.Monster): a hostile mob.
package org.bukkit.entity;

import org.bukkit.World;

public class Monster extends LivingEntity {

    public Monster(EntityType type, World world) {
        super(type, world);
    }
}
