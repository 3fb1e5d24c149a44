// Stand-in for the game, not the game: a special crafting recipe, left out of the recipe book.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public class CustomRecipe extends SimpleRecipe implements CraftingRecipe {
    public CustomRecipe(List<Ingredient> ingredients, ItemStack result) {
        super(ingredients, result);
    }

    @Override
    public boolean isSpecial() {
        return true;
    }
}
