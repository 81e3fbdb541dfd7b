package com.lanmetix.upgradable.utils;

import java.util.Iterator;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Recipe;

public class VanillaRecipe {

    /**
     * Removes every recipe of the server whose result is the given material.
     */
    public static void remove(Material m) {
        Iterator<Recipe> recipes = Bukkit.recipeIterator();
        while (recipes.hasNext()) {
            if (recipes.next().getResult().getType().equals(m)) {
                recipes.remove();
            }
        }
    }

}
