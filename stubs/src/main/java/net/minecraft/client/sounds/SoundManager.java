// Stand-in for the game, not the game: plays a sound event that a sounds.json under assets defines, by
// printing it, and says so when an event is unknown.
package net.minecraft.client.sounds;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    private final Map<String, JsonObject> soundsByNamespace = new HashMap<>();
    private final Consumer<String> out;

    public SoundManager(Consumer<String> out) {
        this.out = out;
    }

    public void play(SoundInstance sound) {
        String ns = sound.getLocation().getNamespace();
        JsonObject events = soundsByNamespace.computeIfAbsent(ns, SoundManager::load);
        JsonObject event = events.getAsJsonObject(sound.getLocation().getPath());
        if (event == null) {
            out.accept("[sound] unknown sound event " + sound.getLocation());
            return;
        }
        // The game picks among an event's sounds at random by weight; this stub always takes the
        // first entry of its sounds array.
        var first = event.getAsJsonArray("sounds").get(0);
        String played = first.isJsonObject() ? first.getAsJsonObject().get("name").getAsString() : first.getAsString();
        out.accept(String.format(Locale.ROOT, "[sound] %s (%s) pitch %.1f volume %.1f",
                sound.getLocation(), played, sound.getPitch(), sound.getVolume()));
    }

    private static JsonObject load(String namespace) {
        JsonObject all = new JsonObject();
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            for (URL url : Collections.list(cl.getResources("assets/" + namespace + "/sounds.json"))) {
                try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    new Gson().fromJson(r, JsonObject.class).entrySet().forEach(e -> all.add(e.getKey(), e.getValue()));
                }
            }
        } catch (Exception e) {
            // The game logs a sounds.json it cannot read and carries on; this stub throws instead.
            throw new IllegalStateException("Cannot read sounds.json of " + namespace, e);
        }
        return all;
    }
}
