// Stand-in for the game, not the game: a recipe, its ingredients and its result.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;

public interface Recipe<T> {
    ItemStack getResultItem(RegistryAccess registries);

    default NonNullList<Ingredient> getIngredients() {
        return NonNullList.create();
    }

    /** True for recipes the recipe book does not show, such as the firework rocket's. */
    default boolean isSpecial() {
        return false;
    }
}
