// Stand-in for the game, not the game: the type of a component an item carries.
package net.minecraft.core.component;

public final class DataComponentType<T> {
}
