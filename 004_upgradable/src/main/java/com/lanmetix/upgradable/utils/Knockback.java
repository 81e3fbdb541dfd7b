/*
 * Launches a player along their facing direction, with the speed scaled by x.
 */
package com.lanmetix.upgradable.utils;

import org.bukkit.entity.Player;

public class Knockback {
    public void pushPlayer(Player p, int x){
        p.setVelocity(p.getLocation().getDirection().multiply(x));
    }
}
