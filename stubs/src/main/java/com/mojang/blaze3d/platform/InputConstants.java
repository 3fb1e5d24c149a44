// Stand-in for the game, not the game: keys by their GLFW codes and names.
package com.mojang.blaze3d.platform;

import java.util.Locale;
import java.util.Map;

import net.minecraft.locale.Language;

public class InputConstants {
    private static final Map<String, Integer> NAMED = Map.ofEntries(
            Map.entry("space", 32), Map.entry("escape", 256), Map.entry("enter", 257), Map.entry("tab", 258),
            Map.entry("backspace", 259), Map.entry("right", 262), Map.entry("left", 263), Map.entry("down", 264),
            Map.entry("up", 265), Map.entry("page.up", 266), Map.entry("page.down", 267), Map.entry("home", 268),
            Map.entry("end", 269));

    public enum Type {
        KEYSYM;

        public Key getOrCreate(int value) {
            return new Key(this, value);
        }
    }

    /** "key.keyboard.b" to the key B; null when no key has that name. */
    public static Key getKey(String name) {
        // Only letters, digits and the NAMED keys exist here, and an unknown name gives null; the
        // game's getKey throws for an unknown name.
        String n = name.toLowerCase(Locale.ROOT).replace('_', '.').replaceFirst("^key\\.keyboard\\.", "");
        if (n.length() == 1 && Character.isLetterOrDigit(n.charAt(0))) {
            return Type.KEYSYM.getOrCreate(Character.toUpperCase(n.charAt(0)));
        }
        Integer code = NAMED.get(n);
        return code == null ? null : Type.KEYSYM.getOrCreate(code);
    }

    public record Key(Type type, int value) {
        public int getValue() {
            return value;
        }

        public String getName() {
            if (Character.isLetterOrDigit(value) && value < 128) {
                return "key.keyboard." + Character.toLowerCase((char) value);
            }
            for (var e : NAMED.entrySet()) if (e.getValue() == value) return "key.keyboard." + e.getKey();
            return "key.keyboard.unknown";
        }

        public String getDisplayName() {
            String name = getName();
            return Language.getInstance().has(name) ? Language.getInstance().getOrDefault(name)
                    : name.substring("key.keyboard.".length()).toUpperCase(Locale.ROOT);
        }
    }
}
