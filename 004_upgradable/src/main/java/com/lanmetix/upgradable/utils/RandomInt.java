/*
 * Picks a random int from min up to max, and includes max itself only when include is true.
 */
package com.lanmetix.upgradable.utils;

import java.util.Random;

public class RandomInt {
    public static int get(int min, int max, boolean include) {
        Random rand = new Random();
        int randomNum;
        if (include) {
            // For example, with min 1 and max 3, nextInt(3) yields 0 to 2, and adding 1 gives 1 to
            // 3.
            randomNum = rand.nextInt((max - min) + 1) + min;
        } else {
            randomNum = rand.nextInt(max - min) + min;
        }
        return randomNum;
    }
}
