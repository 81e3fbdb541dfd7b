// Stand-in for the Bukkit API (org.bukkit.entity.EntityType): mob kinds, each knowing whether it
// is a monster.
package org.bukkit.entity;

public enum EntityType {
    ZOMBIE(true), SKELETON(true), CREEPER(true), SPIDER(true), ENDERMAN(true), WITCH(true),
    BLAZE(true), CAVE_SPIDER(true), ELDER_GUARDIAN(true), ENDERMITE(true), EVOKER(true), GIANT(true),
    GUARDIAN(true), HUSK(true), ILLUSIONER(true), PIG_ZOMBIE(true), SILVERFISH(true), STRAY(true),
    VEX(true), VINDICATOR(true), WITHER(true), WITHER_SKELETON(true), ZOMBIE_VILLAGER(true),
    COW(false), PIG(false), SHEEP(false), CHICKEN(false), VILLAGER(false), PLAYER(false);

    private final boolean monster;

    EntityType(boolean monster) {
        this.monster = monster;
    }

    public boolean isMonster() {
        return monster;
    }
}
