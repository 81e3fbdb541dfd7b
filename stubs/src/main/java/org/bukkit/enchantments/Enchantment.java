// Stand-in for the Bukkit API (org.bukkit.enchantments.Enchantment): an enchantment known by its
// name. The vanilla ones can be found by name; other enchantments (custom ones) cannot.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

public class Enchantment {
    private static final Map<String, Enchantment> BY_NAME = new HashMap<>();

    public static final Enchantment PROTECTION_ENVIRONMENTAL = vanilla("PROTECTION_ENVIRONMENTAL");
    public static final Enchantment PROTECTION_FIRE = vanilla("PROTECTION_FIRE");
    public static final Enchantment PROTECTION_FALL = vanilla("PROTECTION_FALL");
    public static final Enchantment PROTECTION_EXPLOSIONS = vanilla("PROTECTION_EXPLOSIONS");
    public static final Enchantment PROTECTION_PROJECTILE = vanilla("PROTECTION_PROJECTILE");
    public static final Enchantment OXYGEN = vanilla("OXYGEN");
    public static final Enchantment WATER_WORKER = vanilla("WATER_WORKER");
    public static final Enchantment THORNS = vanilla("THORNS");
    public static final Enchantment DAMAGE_ALL = vanilla("DAMAGE_ALL");
    public static final Enchantment DAMAGE_UNDEAD = vanilla("DAMAGE_UNDEAD");
    public static final Enchantment DAMAGE_ARTHROPODS = vanilla("DAMAGE_ARTHROPODS");
    public static final Enchantment FIRE_ASPECT = vanilla("FIRE_ASPECT");
    public static final Enchantment LOOT_BONUS_MOBS = vanilla("LOOT_BONUS_MOBS");
    public static final Enchantment DIG_SPEED = vanilla("DIG_SPEED");
    public static final Enchantment DURABILITY = vanilla("DURABILITY");
    public static final Enchantment LOOT_BONUS_BLOCKS = vanilla("LOOT_BONUS_BLOCKS");

    private final String name;

    /**
     * Building an enchantment registers nothing here, so getByName finds only the vanilla ones,
     * whereas Bukkit also finds a custom enchantment once it has been registered.
     */
    public Enchantment(String name) {
        this.name = name;
    }

    private static Enchantment vanilla(String name) {
        Enchantment e = new Enchantment(name);
        BY_NAME.put(name, e);
        return e;
    }

    public static Enchantment getByName(String name) {
        return BY_NAME.get(name);
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Enchantment && ((Enchantment) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
