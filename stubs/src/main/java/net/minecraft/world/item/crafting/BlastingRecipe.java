// Stand-in for the game, not the game: smelting in a blast furnace.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public class BlastingRecipe extends SimpleRecipe {
    public BlastingRecipe(Ingredient ingredient, ItemStack result) {
        super(List.of(ingredient), result);
    }
}
