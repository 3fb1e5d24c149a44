/*
 * Drives the album screen through clicks, keys and the mouse wheel in one world that both tests
 * share. Each test opens the album and closes it with B at the end, so the other test starts with
 * the album closed.
 */
package com.welmevex.itemstickeralbum.client;

import static com.welmevex.itemstickeralbum.Game.at;
import static com.welmevex.itemstickeralbum.Game.play;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welmevex.itemstickeralbum.Game;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AlbumScreenTest {
    /**
     * Book points for the oak planks sticker once the Oak group is open, and for the next-page and
     * first-page buttons in the bottom corners.
     */
    private static final String OAK_PLANKS = at(253, 98), NEXT = at(611, 349), FIRST = at(29, 349);

    @BeforeAll
    static void start() throws Exception {
        Game.start(null);
        play("login Screen 1");
    }

    @Test
    void theCardScrollsAndClosesWithoutClosingTheAlbum() {
        Game.openAlbum();
        play("click " + at(160, 224), "tick 10");   // the Oak row
        // the player's description of oak planks is longer than the card
        assertTrue(play("click " + OAK_PLANKS).contains("| (scroll for more) |"));
        // Two wheel steps down scroll the card's text, and the up arrow scrolls it back.
        assertTrue(play("scroll -1", "scroll -1").contains("| (scroll up) |"));
        assertTrue(play("key up").contains("| (scroll for more) |"));
        // Escape closes only the card; the album stays on screen.
        assertFalse(play("key escape").contains("scroll"));
        assertTrue(Minecraft.getInstance().screen instanceof AlbumScreen);
        play("click " + OAK_PLANKS);
        // A click at this point near the top right also closes the card without closing the album.
        assertFalse(play("click " + at(532, 42)).contains("scroll"));
        assertTrue(Minecraft.getInstance().screen instanceof AlbumScreen);
        play("key b");
    }

    @Test
    void arrowsAndTheWheelTurnPagesButNotWhileTheBookOpensOrTurns() {
        // During the 60-tick opening, the right arrow turns no page.
        assertFalse(play("key b", "tick", "key right").contains("[sound]"));
        play("tick 60", "key home", "tick 10");
        assertFalse(play("scroll 1").contains("[sound]"));
        assertTrue(play("click " + NEXT).contains("[sound] itemstickeralbum:flip"));
        // While the page is still turning, the right arrow is ignored.
        assertFalse(play("key right").contains("[sound]"));
        assertTrue(play("tick 10", "scroll -1", "tick 10").contains("[screen] Birch | Minecraft"));
        // The first-page button returns to the contents from any spread.
        assertTrue(play("click " + FIRST, "tick 10").contains("[screen] Contents |"));
        play("key b");
    }
}
