// Stand-in for the Bukkit API (org.bukkit.entity.Entity): something in a world that can be removed.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
    private final EntityType type;
    private World world;
    private boolean removed;

    public Entity(EntityType type, World world) {
        this.type = type;
        this.world = world;
    }

    public EntityType getType() {
        return type;
    }

    public World getWorld() {
        return world;
    }

    public void setWorld(World world) {
        this.world = world;
    }

    public Location getLocation() {
        return new Location();
    }

    public void remove() {
        removed = true;
    }

    public boolean isDead() {
        return removed;
    }

    public boolean hasMetadata(String key) {
        // This is always false here, whereas Bukkit reports true once a plugin has set metadata
        // under that key.
        return false;
    }
}
