// Stand-in for the game, not the game: a piece of text.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;
import net.minecraft.util.FormattedCharSequence;

/**
 * getVisualOrderText here keeps only the string and drops the style, unlike the game, which keeps
 * the style.
 */
public interface Component {
    String getString();

    default FormattedCharSequence getVisualOrderText() {
        String text = getString();
        return () -> text;
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(() -> text);
    }

    static MutableComponent translatable(String key) {
        return new MutableComponent(() -> Language.getInstance().getOrDefault(key));
    }
}
