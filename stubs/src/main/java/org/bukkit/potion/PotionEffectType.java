// Stand-in for the Bukkit API (org.bukkit.potion.PotionEffectType).
package org.bukkit.potion;

public enum PotionEffectType {
    FIRE_RESISTANCE
}
