// Stand-in for the game, not the game: the recipes the client knows.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RecipeManager {
    private final List<RecipeHolder<?>> recipes = new ArrayList<>();

    public Collection<RecipeHolder<?>> getRecipes() {
        return recipes;
    }

    public void replaceRecipes(Iterable<RecipeHolder<?>> replacement) {
        recipes.clear();
        replacement.forEach(recipes::add);
    }
}
