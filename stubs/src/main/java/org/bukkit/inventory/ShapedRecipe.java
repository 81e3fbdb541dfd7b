// Stand-in for the Bukkit API (org.bukkit.inventory.ShapedRecipe): a recipe known by its result.
// The stand-in server crafts nothing, so the shape and ingredients are not kept.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ShapedRecipe implements Recipe {
    private final ItemStack result;

    public ShapedRecipe(ItemStack result) {
        this.result = result.clone();
    }

    public ShapedRecipe shape(String... shape) {
        return this;
    }

    public ShapedRecipe setIngredient(char key, Material ingredient) {
        return this;
    }

    @Override
    public ItemStack getResult() {
        return result.clone();
    }
}
