// Stand-in for the game, not the game: smelting in a furnace.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public class SmeltingRecipe extends SimpleRecipe {
    public SmeltingRecipe(Ingredient ingredient, ItemStack result) {
        super(List.of(ingredient), result);
    }
}
