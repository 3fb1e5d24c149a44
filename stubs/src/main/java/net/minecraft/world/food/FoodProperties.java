// Stand-in for the game, not the game: what a food item gives.
package net.minecraft.world.food;

public record FoodProperties(int nutrition) {
}
