// Stand-in for the Bukkit API (org.bukkit.potion.PotionEffect).
package org.bukkit.potion;

public class PotionEffect {
    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
    }
}
