// Stand-in for the Bukkit API: the server a plugin sees, with its world, recipes and plugin manager.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final List<ShapedRecipe> recipes = new ArrayList<ShapedRecipe>();
    private final World world = new World();

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public boolean addRecipe(ShapedRecipe recipe) {
        recipes.add(recipe);
        System.out.println("recipe added for " + recipe.getResult());
        return true;
    }

    public List<ShapedRecipe> getRecipes() {
        return recipes;
    }

    public World getWorld() {
        return world;
    }
}
