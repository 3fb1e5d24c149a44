// Stand-in for the game, not the game: text with its colour and style.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final Supplier<String> text;
    private final List<ChatFormatting> styles = new ArrayList<>();

    MutableComponent(Supplier<String> text) {
        this.text = text;
    }

    @Override
    public String getString() {
        return text.get();
    }

    public MutableComponent withStyle(ChatFormatting style) {
        styles.add(style);
        return this;
    }

    /** The colour it is drawn in, white unless a style gives one. */
    public int colour() {
        for (ChatFormatting f : styles) if (f.getColor() != null) return f.getColor();
        return 0xFFFFFF;
    }
}
