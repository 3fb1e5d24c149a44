package com.welmevex.itemstickeralbum;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import net.minecraft.client.main.Main;

/**
 * The stand-in game with the mod loaded, started once per test class (each class runs in a JVM of its
 * own), played through its console.
 */
public final class Game {
    public static Path dir;
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    private static Main main;

    private Game() {}

    /** Starts the game in a new game dir holding the player's descriptions and, when given, a client config. */
    public static String start(String config) throws Exception {
        if (main != null) return "";
        dir = Files.createTempDirectory("album");
        Files.createDirectories(dir.resolve("itemstickeralbum"));
        Files.writeString(dir.resolve("itemstickeralbum/descriptions.json"),
                "{\"minecraft:stone\": \"My own stone.\", \"minecraft:bread\": {\"text\": \"x\"}, \"minecraft:rail\": 7,"
                        + " \"minecraft:oak_planks\": \"" + "A long story. ".repeat(60) + "\"}");
        if (config != null) {
            Files.createDirectories(dir.resolve("config"));
            Files.writeString(dir.resolve("config/itemstickeralbum-client.toml"), config);
        }
        main = new Main(dir, "Steve", new PrintStream(OUT, true, StandardCharsets.UTF_8));
        return OUT.toString(StandardCharsets.UTF_8);
    }

    /** Plays console lines and returns what the game printed meanwhile. */
    public static String play(String... lines) {
        int from = OUT.size();
        for (String line : lines) main.run(line);
        return new String(Arrays.copyOfRange(OUT.toByteArray(), from, OUT.size()), StandardCharsets.UTF_8);
    }

    /** Opens the album and, once it has opened, turns to the contents; the album reopens where it was left. */
    public static String openAlbum() {
        return play("key b", "tick 60", "key home", "tick 10");
    }

    /** "x y" on screen for a point of the album's 640 x 372 book space. */
    public static String at(double bookX, double bookY) {
        float scale = Math.min(640 * 0.94f / 660, 360 * 0.94f / 392);
        return (int) ((640 - 640 * scale) / 2 + bookX * scale) + " " + (int) ((360 - 372 * scale) / 2 + bookY * scale);
    }

    /** The first sticker on the left-hand page. */
    public static final String FIRST_STICKER = at(67, 98);
}
