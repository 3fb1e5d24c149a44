// Stand-in for the game, not the game: the world the client sees, with its recipes.
package net.minecraft.client.multiplayer;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.crafting.RecipeManager;

public class ClientLevel {
    private final RecipeManager recipes;
    private final RegistryAccess registries = new RegistryAccess() {};

    public ClientLevel(RecipeManager recipes) {
        this.recipes = recipes;
    }

    public RegistryAccess registryAccess() {
        return registries;
    }

    public RecipeManager getRecipeManager() {
        return recipes;
    }
}
