// Stand-in for the game, not the game: English names, from each namespace's assets/<ns>/lang/en_us.json.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> storage = new HashMap<>();

    public static Language getInstance() {
        return INSTANCE;
    }

    public boolean has(String key) {
        return storage.containsKey(key);
    }

    public String getOrDefault(String key) {
        return storage.getOrDefault(key, key);
    }

    /**
     * The game's Language has no put or load; its text comes only from the language files the game
     * itself loads.
     */
    public void put(String key, String text) {
        storage.put(key, text);
    }

    public void load(String namespace) throws IOException {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        for (URL url : Collections.list(cl.getResources("assets/" + namespace + "/lang/en_us.json"))) {
            try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                for (var e : new Gson().fromJson(r, JsonObject.class).entrySet()) {
                    storage.put(e.getKey(), e.getValue().getAsString());
                }
            }
        }
    }
}
