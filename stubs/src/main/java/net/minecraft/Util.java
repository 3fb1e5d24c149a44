// Stand-in for the game, not the game: the game's clock, which moves 50 ms a tick.
package net.minecraft;

public final class Util {
    private static long millis = 1_000L;

    private Util() {}

    public static long getMillis() {
        return millis;
    }

    /** Called by the stand-in game once a tick. */
    public static void advance(long ms) {
        millis += ms;
    }
}
