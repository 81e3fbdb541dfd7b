// Stand-in for the Bukkit API (org.bukkit.entity.EntityType): mob kinds, each knowing whether it
// is a monster.
package org.bukkit.entity;

public enum EntityType {
    ZOMBIE(true), SKELETON(true), CREEPER(true), SPIDER(true), ENDERMAN(true), WITCH(true),
    BLAZE(true), COW(false), PIG(false), SHEEP(false), CHICKEN(false), VILLAGER(false), PLAYER(false);

    private final boolean monster;

    EntityType(boolean monster) {
        this.monster = monster;
    }

    public boolean isMonster() {
        return monster;
    }
}
