// Stand-in for the game, not the game: the song a music disc plays.
package net.minecraft.world.item;

public record JukeboxPlayable(String song) {
}
