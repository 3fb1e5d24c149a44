/*
 * Checks how per-world progress files are read and written: a file whose fields are null, a file
 * that cannot be parsed, world keys turned into file names, and a save that fails. Each test
 * writes or inspects the file for one world key, then logs in and out of that world.
 */
package com.welmevex.itemstickeralbum.client;

import static com.welmevex.itemstickeralbum.Game.play;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welmevex.itemstickeralbum.Game;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AlbumDataTest {
    @BeforeAll
    static void start() throws Exception {
        Game.start(null);
        // Game.start normally makes this folder already; createDirectories does nothing if it
        // exists.
        Files.createDirectories(Game.dir.resolve("itemstickeralbum"));
    }

    private static Path file(String key) {
        return Game.dir.resolve("itemstickeralbum/" + key + ".json");
    }

    @Test
    void aSavedFileWithNullFieldsLoadsWhatItHas() throws Exception {
        // The null collected and completed fields load as empty, while finished is still read as
        // true.
        Files.writeString(file("sp-Nulls-1"), "{\"collected\": null, \"completed\": null, \"finished\": true}");
        play("login Nulls 1");
        assertTrue(AlbumData.loaded() && AlbumData.COLLECTED.isEmpty() && AlbumData.FINISHED);
        play("logout");
    }

    @Test
    void anUnreadableFileLeavesTheAlbumEmptyAndIsWrittenOver() throws Exception {
        Files.writeString(file("sp-Broken-1"), "{not json");
        play("login Broken 1");
        assertTrue(AlbumData.COLLECTED.isEmpty());
        play("give apple", "tick 20", "logout");
        assertTrue(Files.readString(file("sp-Broken-1")).contains("minecraft:apple"));
    }

    @Test
    void worldKeysMakeSafeFileNames() {
        // The slash and space in the world name, and the colon in the server address, become
        // underscores in the file name.
        play("login My World/2 42", "give apple", "tick 20", "logout");
        play("join mc.example.net:25565", "give apple", "tick 20", "logout");
        assertTrue(Files.exists(file("sp-My_World_2-42")));
        assertTrue(Files.exists(file("mp-mc.example.net_25565")));
    }

    @Test
    void aFailedSaveIsRetriedOnTheNextTick() throws Exception {
        Path f = file("sp-Retry-1");
        Files.createDirectories(f);   // a folder where the file goes, so writing it fails
        // 240 ticks is long enough for the delayed save to run; the folder is still there, so the
        // write failed.
        play("login Retry 1", "give apple", "tick 240");
        assertTrue(Files.isDirectory(f));
        Files.delete(f);
        // With the path free, the very next tick writes the file.
        play("tick");
        assertTrue(Files.readString(f).contains("minecraft:apple"));
        play("logout");
    }
}
