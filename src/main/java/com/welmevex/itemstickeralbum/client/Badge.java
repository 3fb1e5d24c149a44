/*
 * Draws a small fading badge next to the hotbar for one second after show() is called. The only
 * shared state is the start time. show() sets it, render() draws only while it is non-zero and
 * zeroes it once the time is up, and clear() hides the badge at once.
 */
package com.welmevex.itemstickeralbum.client;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;

/** Small popup icon beside the hotbar. */
public final class Badge {
    private static final long DURATION = 1000L;
    /**
     * Start time in milliseconds; zero means no badge is showing.
     */
    private static long start;

    private Badge() {}

    public static void show() {
        start = Util.getMillis();
    }

    public static void clear() {
        start = 0L;
    }

    public static void render(GuiGraphics g, int w, int h) {
        if (start == 0L) return;
        long age = Util.getMillis() - start;
        if (age > DURATION) {
            start = 0L;
            return;
        }
        // Fade out over the final quarter second.
        float fade = Math.min(1.0f, (DURATION - age) / 250.0f);
        // Example: at age 900 ms fade is 100/250 = 0.4, so alpha is 102. Earlier, fade is capped
        // at 1, giving alpha 255. Alpha never drops below 8.
        int a = Math.max(8, (int) (255 * fade));

        int x = w / 2 + 91 + 8;
        int y = h - 21;
        int al = a << 24;

        g.fill(x - 1, y - 1, x + 21, y + 21, al | 0x373737);
        g.fill(x, y, x + 20, y + 20, (a * 3 / 4) << 24 | 0x1a1a1a);
        // plus sign
        g.fill(x + 2, y + 9, x + 8, y + 11, al | 0x55ff55);
        g.fill(x + 4, y + 7, x + 6, y + 13, al | 0x55ff55);
        // small album
        int bx = x + 9, by = y + 3;
        g.fill(bx, by, bx + 10, by + 14, al | 0x5a3512);
        g.fill(bx + 1, by + 1, bx + 10, by + 13, al | 0x8e2b2b);
        g.fill(bx + 1, by + 1, bx + 2, by + 13, al | 0x6b1e1e);
        g.fill(bx + 3, by + 3, bx + 8, by + 7, al | 0xe0b030);
        g.fill(bx + 4, by + 4, bx + 7, by + 6, al | 0x8e2b2b);
        g.fill(bx + 3, by + 9, bx + 8, by + 10, al | 0xe0b030);
        g.fill(bx + 9, by + 2, bx + 10, by + 12, al | 0xf3e6c1);
    }
}
