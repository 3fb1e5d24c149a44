/*
 * Plays item scans with creative pickups switched off in the config. It checks the silent first
 * scans after login, scans in creative mode, and the slots a scan reads. Results are read from
 * AlbumData's static COLLECTED, COMPLETED and FINISHED.
 */
package com.welmevex.itemstickeralbum.client;

import static com.welmevex.itemstickeralbum.Game.play;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welmevex.itemstickeralbum.Game;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Played with countCreativeMode = false in the config file. */
class AlbumEventsTest {
    @BeforeAll
    static void start() throws Exception {
        Game.start("countCreativeMode = false\n");
    }

    @Test
    void silentScansRecordCompletionsAndTheFinaleWithoutCelebrating() {
        // Items held at login are scanned silently, but they still complete Birch, and in the
        // second world they finish the album after the almost command; no sound or overlay is
        // printed for either.
        String quiet = play("login Silent 1", "give birch_log", "give birch_planks", "give birch_slab", "tick 40");
        assertTrue(AlbumData.COMPLETED.contains("minecraft:birch"));
        quiet += play("logout", "login Silent 2", "chat /stickeralbum almost", "give dirt", "tick 40");
        assertTrue(AlbumData.FINISHED);
        assertFalse(quiet.contains("[sound]") || quiet.contains("[gui]"));
        play("logout");
    }

    @Test
    void creativePickupsDoNotCountAfterTheSilentScans() {
        // Bread is given before the first scan, so it counts even in creative mode; the apple
        // arrives later in creative mode and is skipped.
        play("login Creative 1", "mode creative", "give bread", "tick 40", "give apple", "tick 20");
        assertTrue(AlbumData.COLLECTED.containsKey("minecraft:bread"));
        assertFalse(AlbumData.COLLECTED.containsKey("minecraft:apple"));
        // Back in survival, the apple still in the inventory is picked up on the next scan and
        // raises the badge.
        assertTrue(play("mode survival", "tick 20").contains("[gui] itemstickeralbum:new_sticker appears"));
        assertTrue(AlbumData.COLLECTED.containsKey("minecraft:apple"));
        play("logout");
    }

    @Test
    void armourOffhandAndTheCarriedStackAreScanned() {
        // The armor, offhand and carried words put each item in that slot instead of the main
        // inventory.
        play("login Slots 1", "tick 40", "give iron_helmet armor", "give apple offhand", "give bread carried", "tick 20");
        assertTrue(AlbumData.COLLECTED.keySet().containsAll(
                List.of("minecraft:iron_helmet", "minecraft:apple", "minecraft:bread")));
        play("logout");
    }
}
