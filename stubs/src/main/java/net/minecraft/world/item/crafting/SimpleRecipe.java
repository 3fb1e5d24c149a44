// Stand-in for the game, not the game: what every stand-in recipe holds, its ingredients and result.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;

public abstract class SimpleRecipe implements Recipe<Object> {
    private final NonNullList<Ingredient> ingredients = NonNullList.create();
    private final ItemStack result;

    protected SimpleRecipe(List<Ingredient> ingredients, ItemStack result) {
        this.ingredients.addAll(ingredients);
        this.result = result;
    }

    @Override
    public ItemStack getResultItem(RegistryAccess registries) {
        return result;
    }

    @Override
    public NonNullList<Ingredient> getIngredients() {
        return ingredients;
    }
}
