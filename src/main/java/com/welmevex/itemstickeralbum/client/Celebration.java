/*
 * Runs timed full-screen celebration overlays and plays the mod's UI sounds. start() and
 * startFinale() set a shared start time and pick either the 4.5-second banner or the 10-second
 * finale, replacing any celebration already running. render() is called each frame: it derives
 * progress and fade from the elapsed time, draws confetti, and then draws either the banner or the
 * finale panel. Once the duration has passed, render() zeroes the start time, which doubles as the
 * inactive marker; clear() does the same on demand.
 */
package com.welmevex.itemstickeralbum.client;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/**
 * Victory screens: a "Collection Complete!" banner animation when a collection is
 * finished, and a much bigger "Album Complete!" finale for a player who has every
 * collectible sticker. Also plays the mod's sounds by firing named Sound Events.
 */
public final class Celebration {
    private static final long DURATION = 4_500L;
    private static final long FINALE_DURATION = 10_000L;

    /**
     * Zero while nothing is showing; render() treats it as the on/off switch.
     */
    private static long start;
    private static boolean finale;
    private static String title = "";

    private Celebration() {}

    public static void start(String groupTitle) {
        finale = false;
        title = groupTitle;
        start = Util.getMillis();
        play("complete", 1.0F);
    }

    public static void startFinale() {
        finale = true;
        title = "";
        start = Util.getMillis();
        play("finale", 1.0F);
    }

    public static void clear() {
        start = 0L;
        finale = false;
    }

    /** Play one of our sounds by event name. */
    public static void play(String name, float pitch) {
        try {
            // The event is built from the id on each call, so any name under the mod's namespace
            // can be played; "flip" plays at volume 0.4 and every other name at 0.9.
            SoundEvent ev = SoundEvent.createVariableRangeEvent(
                    ResourceLocation.fromNamespaceAndPath("itemstickeralbum", name));
            Minecraft.getInstance().getSoundManager()
                    .play(SimpleSoundInstance.forUI(ev, pitch, name.equals("flip") ? 0.4F : 0.9F));
        } catch (Exception ignored) {
            // a missing pack/sound must never crash the game
        }
    }

    private static final int[] COLOURS = { 0xFFFFD34D, 0xFFFF6B6B, 0xFF5CD6FF, 0xFF7CE07C, 0xFFFF9FF3, 0xFFFFA94D };

    public static void render(GuiGraphics g, int w, int h) {
        if (start == 0L) return;
        long age = Util.getMillis() - start;
        long total = finale ? FINALE_DURATION : DURATION;
        if (age > total) {
            start = 0L;
            return;
        }
        float t = (float) age / total;
        // Fade in over the first eighth, fade out over the last fifth.
        float fade = Math.min(1.0f, Math.min(t * 8f, (1.0f - t) * 5f));
        int a = Math.max(4, (int) (255 * fade));

        var font = Minecraft.getInstance().font;
        g.pose().pushPose();
        // Lifts everything drawn after this to depth 400 so it sits above GUI drawn at lower
        // depth; both the finale return and the banner path pop this push.
        g.pose().translate(0, 0, 400);

        // Falling confetti (more and longer for the finale).
        int count = finale ? 190 : 70;
        for (int i = 0; i < count; i++) {
            // Every value for a flake comes from its index alone, so each flake keeps the same
            // column, offset and speed from frame to frame; only t and the sway change.
            long r = i * 2654435761L + 12345L;
            float rx = ((r >> 3) & 0x3FF) / 1023.0f;
            float ry = ((r >> 13) & 0x3FF) / 1023.0f;
            float sp = 0.6f + (((r >> 5) & 0xFF) / 255.0f) * 0.9f;
            float sway = (float) Math.sin((age / 300.0) + i) * 8f;
            float x = rx * w + sway;
            // The position wraps with % 1.0, so a flake leaving the bottom at h + 20 reappears at
            // -20; with sp up to 1.5, a flake falls through up to about 1.8 cycles over the run.
            float y = -20 + (((t * sp) * 1.2f + ry) % 1.0f) * (h + 40);
            int c = COLOURS[i % COLOURS.length];
            g.fill((int) x, (int) y, (int) x + 3, (int) y + 5, (c & 0xFFFFFF) | (a << 24));
        }

        if (finale) {
            renderFinale(g, w, h, a, font);
            g.pose().popPose();
            return;
        }

        String head = "COLLECTION COMPLETE!";
        // The box is 20 pixels wider than the larger of the heading and the title as drawn at 0.85
        // scale.
        int bw = Math.max(font.width(head), (int) (font.width(title) * 0.85f)) + 20;
        int bh = 22;
        int bx = (w - bw) / 2;
        int by = h - 92;
        g.fill(bx - 1, by - 1, bx + bw + 1, by + bh + 1, (a * 3 / 4) << 24 | 0xE0B030);
        g.fill(bx, by, bx + bw, by + bh, (a * 5 / 8) << 24 | 0x2A1A0A);
        g.drawCenteredString(font, head, w / 2, by + 3, (a << 24) | 0xFFD34D);
        g.pose().pushPose();
        // Translating to the centre point before scaling lets the title be drawn at 0,0, so the
        // 0.85 scale shrinks it around the centre instead of shifting it toward the origin.
        g.pose().translate(w / 2.0f, by + 13, 0);
        g.pose().scale(0.85f, 0.85f, 1.0f);
        g.drawCenteredString(font, title, 0, 0, (a << 24) | 0xFFFFFF);
        g.pose().popPose();
        g.pose().popPose();
    }

    private static void renderFinale(GuiGraphics g, int w, int h, int a, Font font) {
        // Extra "firework flecks" rising from the bottom.
        long now = Util.getMillis();
        for (int i = 0; i < 40; i++) {
            long r = i * 40503L + 977L;
            float rx = ((r >> 2) & 0xFF) / 255.0f;
            // Uses wall-clock time rather than the celebration's age: the phase advances 1000
            // units every 14 seconds, so each fleck rises from bottom to top once per 14 seconds,
            // staggered by a per-index offset.
            float phase = ((now / 14f) + ((r >> 7) & 0x3FF)) % 1000f / 1000f;
            int x = (int) (rx * w);
            int y = (int) (h - phase * h);
            int c = (a << 24) | 0xFFE066;
            g.fill(x, y, x + 2, y + 2, c);
            g.fill(x - 1, y + 1, x + 3, y + 2, c);
        }

        // With no player present, the line below leaves out the name.
        String who = Minecraft.getInstance().player == null ? "" : Minecraft.getInstance().player.getName().getString();
        int bw = 300, bh = 58;
        int bx = (w - bw) / 2;
        int by = h / 6;
        g.fill(bx - 2, by - 2, bx + bw + 2, by + bh + 2, (a << 24) | 0xFFD34D);
        g.fill(bx, by, bx + bw, by + bh, (a * 7 / 8) << 24 | 0x2A1A0A);
        g.pose().pushPose();
        g.pose().translate(w / 2.0f, by + 8, 0);
        g.pose().scale(2.0f, 2.0f, 1.0f);
        g.drawCenteredString(font, "ALBUM COMPLETE!", 0, 0, (a << 24) | 0xFFD34D);
        g.pose().popPose();
        g.drawCenteredString(font, "Every sticker in the game is yours" + (who.isEmpty() ? "" : ", " + who) + "!",
                w / 2, by + 32, (a << 24) | 0xFFFFFF);
        g.drawCenteredString(font, "You are a true collector.", w / 2, by + 44, (a << 24) | 0xFFE9A8);
    }
}
