// Stand-in for the Bukkit API: a crafting recipe with rows of keys and each key's ingredient.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;

public class ShapedRecipe {
    private final ItemStack result;
    private final Map<Character, Material> ingredients = new HashMap<Character, Material>();
    private String[] rows = new String[0];

    public ShapedRecipe(ItemStack result) {
        this.result = new ItemStack(result);
    }

    /**
     * Rows go unchecked here, while Bukkit throws unless there are one to three rows of one to
     * three characters each.
     */
    public ShapedRecipe shape(String... rows) {
        this.rows = rows.clone();
        return this;
    }

    public ShapedRecipe setIngredient(char key, Material ingredient) {
        ingredients.put(key, ingredient);
        return this;
    }

    public ItemStack getResult() {
        return new ItemStack(result);
    }

    public String[] getShape() {
        return rows.clone();
    }

    public Map<Character, Material> getIngredientMap() {
        return ingredients;
    }
}
