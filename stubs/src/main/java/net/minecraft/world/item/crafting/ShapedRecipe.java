// Stand-in for the game, not the game: a crafting recipe with a shape, its ingredients row by row.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public class ShapedRecipe extends SimpleRecipe implements CraftingRecipe {
    private final int width, height;

    public ShapedRecipe(int width, int height, List<Ingredient> ingredients, ItemStack result) {
        super(ingredients, result);
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
