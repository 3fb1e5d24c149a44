// Stand-in for the game, not the game: a saved world's settings.
package net.minecraft.world.level.storage;

public interface WorldData {
    String getLevelName();
}
