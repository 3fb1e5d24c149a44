// Stand-in for the game, not the game: a crafting recipe in any order.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public class ShapelessRecipe extends SimpleRecipe implements CraftingRecipe {
    public ShapelessRecipe(List<Ingredient> ingredients, ItemStack result) {
        super(ingredients, result);
    }
}
