// Stand-in for the game, not the game: cutting at a stonecutter.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public class StonecutterRecipe extends SimpleRecipe {
    public StonecutterRecipe(Ingredient ingredient, ItemStack result) {
        super(List.of(ingredient), result);
    }
}
