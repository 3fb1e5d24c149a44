// Stand-in for the game, not the game: the registries a level hands to recipes.
package net.minecraft.core;

public interface RegistryAccess {
}
