// Stand-in for the game, not the game: survival or creative.
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL, CREATIVE;

    public boolean isCreative() {
        return this == CREATIVE;
    }
}
