/*
 * Keeps sticker progress in static collections keyed by item id string and by group key, and
 * mirrors them to one JSON file per world under the game directory. onLogin derives the world key
 * and loads the file; onLogout saves and unloads it. loaded() is true only between the two. Every
 * change bumps version, and markDirty also flags unsaved work for tick or save to write out.
 */
package com.welmevex.itemstickeralbum.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.neoforged.fml.loading.FMLPaths;

/**
 * Client-held collection progress (which stickers are stuck down), kept per
 * world in a small JSON file so it survives restarts.
 */
public final class AlbumData {
    private AlbumData() {}

    /**
     * Gson maps these fields to and from the JSON keys collected, completed and finished.
     */
    private static final class FileData {
        Map<String, Long> collected = new HashMap<>();
        Set<String> completed = new HashSet<>();
        boolean finished;
    }

    /** item id -> when it was collected (epoch millis); presence == collected */
    public static final Map<String, Long> COLLECTED = new HashMap<>();
    /** group keys whose pages are complete */
    public static final Set<String> COMPLETED = new HashSet<>();
    /** bumped whenever collection data changes */
    public static int version;
    /** the big finale has been earned for this album */
    public static boolean FINISHED;

    private static final Gson GSON = new GsonBuilder().create();

    private static String key;
    private static boolean dirty;
    /**
     * Ticks counted by tick() while dirty; only a successful save resets it.
     */
    private static int sinceSave;

    public static boolean loaded() {
        return key != null;
    }

    private static String worldKey() {
        Minecraft mc = Minecraft.getInstance();
        String raw;
        if (mc.getSingleplayerServer() != null) {
            long seed = 0;
            try {
                seed = mc.getSingleplayerServer().overworld().getSeed();
            } catch (Exception ignored) {
            }
            raw = "sp-" + mc.getSingleplayerServer().getWorldData().getLevelName() + "-" + seed;
        } else {
            ServerData sd = mc.getCurrentServer();
            raw = "mp-" + (sd == null ? "unknown" : sd.ip);
        }
        // Any character other than letters, digits, dot, underscore and hyphen becomes an
        // underscore, so the key works as a file name; for example, sp-My World-42 becomes
        // sp-My_World-42.
        return raw.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    private static Path file() {
        return FMLPaths.GAMEDIR.get().resolve("itemstickeralbum").resolve(key + ".json");
    }

    public static void onLogin() {
        // Clearing first means a missing or unreadable file leaves an empty album rather than the
        // previous world's stickers.
        COLLECTED.clear();
        COMPLETED.clear();
        FINISHED = false;
        key = worldKey();
        Path f = file();
        if (Files.exists(f)) {
            try (Reader r = Files.newBufferedReader(f)) {
                FileData d = GSON.fromJson(r, FileData.class);
                // Gson returns null for an empty file and for fields written as null, hence the
                // checks.
                if (d != null) {
                    if (d.collected != null) COLLECTED.putAll(d.collected);
                    if (d.completed != null) COMPLETED.addAll(d.completed);
                    FINISHED = d.finished;
                }
            } catch (Exception ignored) {
            }
        }
        dirty = false;
        version++;
    }

    public static void onLogout() {
        // Save runs before key is cleared because save returns early when there is no key.
        save();
        key = null;
        COLLECTED.clear();
        COMPLETED.clear();
        FINISHED = false;
        version++;
    }

    public static void markDirty() {
        dirty = true;
        version++;
    }

    public static void tick() {
        // The counter only grows while dirty. Once it passes 200, a failed save is tried again on
        // each following tick until one succeeds.
        if (dirty && ++sinceSave > 200) save();   // ~10s safety net
    }

    public static void save() {
        if (key == null || !dirty) return;
        FileData d = new FileData();
        d.collected = new HashMap<>(COLLECTED);
        d.completed = new HashSet<>(COMPLETED);
        d.finished = FINISHED;
        try {
            Path f = file();
            Files.createDirectories(f.getParent());
            try (Writer w = Files.newBufferedWriter(f)) {
                GSON.toJson(d, w);
            }
            dirty = false;
            sinceSave = 0;
        } catch (Exception ignored) {
        }
    }
}
