// Stand-in for the game, not the game: cooking in a smoker.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public class SmokingRecipe extends SimpleRecipe {
    public SmokingRecipe(Ingredient ingredient, ItemStack result) {
        super(List.of(ingredient), result);
    }
}
