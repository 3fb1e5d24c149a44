// Stand-in for the game, not the game: the game font's widths, 9 units a line, and line wrapping.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    /** Advance of one character, its spacing included. */
    public static int charWidth(char c) {
        if ("!,.:;|'i".indexOf(c) >= 0) return 2;
        if ("`l".indexOf(c) >= 0) return 3;
        if (" It[]".indexOf(c) >= 0) return 4;
        if ("\"()*<>fk{}".indexOf(c) >= 0) return 5;
        return c == '@' || c == '~' ? 7 : 6;
    }

    public int width(String text) {
        int w = 0;
        for (int i = 0; i < text.length(); i++) w += charWidth(text.charAt(i));
        return w;
    }

    public String plainSubstrByWidth(String text, int maxWidth) {
        int w = 0;
        for (int i = 0; i < text.length(); i++) {
            w += charWidth(text.charAt(i));
            if (w > maxWidth) return text.substring(0, i);
        }
        return text;
    }

    /** Word wrap; a word wider than a line is broken where it no longer fits. */
    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        String line = "";
        for (String word : text.getString().split(" ")) {
            String joined = line.isEmpty() ? word : line + " " + word;
            if (width(joined) <= maxWidth) {
                line = joined;
                continue;
            }
            if (!line.isEmpty()) add(lines, line);
            line = word;
            while (width(line) > maxWidth) {
                String head = plainSubstrByWidth(line, maxWidth);
                if (head.isEmpty()) head = line.substring(0, 1);
                add(lines, head);
                line = line.substring(head.length());
            }
        }
        if (!line.isEmpty() || lines.isEmpty()) add(lines, line);
        return lines;
    }

    private static void add(List<FormattedCharSequence> lines, String text) {
        lines.add(() -> text);
    }
}
