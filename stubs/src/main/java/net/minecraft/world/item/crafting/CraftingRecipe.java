// Stand-in for the game, not the game: a recipe made on the crafting table.
package net.minecraft.world.item.crafting;

public interface CraftingRecipe extends Recipe<Object> {
}
