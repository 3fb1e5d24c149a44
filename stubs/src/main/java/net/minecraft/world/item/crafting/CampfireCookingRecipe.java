// Stand-in for the game, not the game: cooking on a campfire.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public class CampfireCookingRecipe extends SimpleRecipe {
    public CampfireCookingRecipe(Ingredient ingredient, ItemStack result) {
        super(List.of(ingredient), result);
    }
}
