package com.welmevex.itemstickeralbum.client;

import com.welmevex.itemstickeralbum.Groups;
import com.mojang.blaze3d.systems.RenderSystem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import org.lwjgl.glfw.GLFW;

/**
 * The album as a little book: the cover opens, pages turn, and clicking a
 * sticker opens an enlarged view of it.
 *
 * <p>Everything is drawn inside a 640x372 (page, spine, page) coordinate
 * space and that space is scaled to fit whatever the window is.</p>
 */
public class AlbumScreen extends Screen {

    // ---- book geometry, all as if you were looking straight at the cover
    private static final int PW = 320, PH = 372;   // one page
    private static final int SW = 56, SH = 84;
    private static final int COLS = 4, ROWS = 3;
    private static final int PER_PAGE = COLS * ROWS;
    private static final int CONTENTS_ROWS = 16;

    private static final long FLIP_MS = 320;        // one page turn
    private static final long HOLD_MS = 2000;       // the little pause before it opens
    private static final long OPEN_MS = 650;        // the cover opening itself

    // A flat list of page records built once per layout. `kind` says what to draw as.
    private static final class Page {
        int kind;            // 0 contents, 1 group page, 2 blank
        Groups.Group group;
        /**
         * from is the first item index shown on a group page, and cStart the first group index
         * listed on a contents page. number and ofPages count within the group or within the
         * contents.
         */
        int from, cStart, number, ofPages;
    }

    /**
     * Static so the album reopens at the spread it was closed on; it is written only in onClose.
     */
    private static int lastSpread = 0;

    private final List<Page> pages = new ArrayList<>();
    private final Map<String, Integer> firstPage = new HashMap<>(); // group key to page index
    private final Map<String, int[]> counts = new HashMap<>();      // key -> {have, total}
    private int countsVersion = -1;
    private int totalHave;

    private int spread;                 // visible spread index (pages 2s, 2s+1)
    private long openStart;             // for the cover opening
    private long flipStart;             // 0 when not flipping
    private int flipFrom, flipTo;

    private float scale = 1, ox, oy;
    private Item hoverItem;             // last group-page sticker the cursor was over

    // where the enlarged sticker sits on the paper, in virtual coords
    private static final int IX = 90, IY = 24, IW = 460, IH = 324;
    private static final float IS = 0.85f;       // the text lines in it run at this scale
    private static final int LINE_H = 9;         // line height at IS
    /**
     * Non-null means the enlarged view is open; hover, clicks, scrolling and keys all change
     * behaviour while it is.
     */
    private Item infoItem;
    // one line of the enlarged view: text in a colour, or the place where the
    // crafting grids are drawn
    private record InfoLine(FormattedCharSequence text, int colour, List<ItemInfo.Grid> grids) {
        InfoLine(FormattedCharSequence text, int colour) { this(text, colour, null); }
    }
    private final List<InfoLine> infoLines = new ArrayList<>();
    private int infoScroll;

    // a crafting grid is 3 by 3 cells of 21 px, then an arrow and the result box
    private static final int GRID_LINES = 8;     // text lines a row of grids takes up
    private static final int CELL = 21;

    public AlbumScreen() {
        super(Component.literal("Item Sticker Album"));
    }

    @Override
    protected void init() {
        buildPages();
        recount();
        // lastSpread outlives the screen, but the page list may be shorter now, so it is clamped
        // to the spreads that exist.
        spread = Mth.clamp(lastSpread, 0, spreads() - 1);
        openStart = Util.getMillis();
        flipStart = 0;
    }

    private int spreads() {
        // buildPages leaves pages.size() even and at least 2, so each spread is exactly two pages.
        return Math.max(1, pages.size() / 2);
    }

    private void buildPages() {
        pages.clear();
        firstPage.clear();
        List<Groups.Group> groups = Groups.all();

        // contents, possibly several pages
        int cp = (groups.size() + CONTENTS_ROWS - 1) / CONTENTS_ROWS;
        for (int i = 0; i < cp; i++) {
            Page p = new Page();
            p.kind = 0;
            p.cStart = i * CONTENTS_ROWS;
            p.number = i + 1;
            p.ofPages = cp;
            pages.add(p);
        }
        // keep every group starting on a left-hand page
        if (pages.size() % 2 == 1) pages.add(blank());
        for (Groups.Group g : groups) {
            int n = (g.items.size() + PER_PAGE - 1) / PER_PAGE;
            // Recorded before the group's pages are added, so this is its first page. A group with
            // no items gets no pages, and its entry is the index where the next group's pages
            // begin.
            firstPage.put(g.key, pages.size());
            for (int i = 0; i < n; i++) {
                Page p = new Page();
                p.kind = 1;
                p.group = g;
                p.from = i * PER_PAGE;
                p.number = i + 1;
                p.ofPages = n;
                pages.add(p);
            }
            // Padding after each group keeps pages.size() even, so every firstPage index is even
            // and jumpTo(index / 2) puts the group on the left of its spread.
            if (pages.size() % 2 == 1) pages.add(blank());
        }
        // With no groups there are no pages at all; two blanks keep spreads() at 1 and give the
        // book something to draw.
        if (pages.isEmpty()) { pages.add(blank()); pages.add(blank()); }
    }

    // a spacer page, drawn as bare paper
    private static Page blank() {
        Page p = new Page();
        p.kind = 2;
        return p;
    }

    private void recount() {
        counts.clear();
        totalHave = 0;
        for (Groups.Group g : Groups.all()) {
            int have = 0;
            for (Item it : g.items) if (has(it)) have++;
            counts.put(g.key, new int[]{have, g.items.size()});
            totalHave += have;
        }
        countsVersion = AlbumData.version;
    }

    private static boolean has(Item it) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(it);
        // Items with no registry id count as not collected.
        return id != null && AlbumData.COLLECTED.containsKey(id.toString());
    }

    @Override
    public boolean isPauseScreen() {
        // The game keeps running while the album is open.
        return false;
    }

    @Override
    public void onClose() {
        lastSpread = spread;
        super.onClose();
    }

    // ------------------------------------------------------------------ layout

    private void layout() {
        // The open book is two PW wide; the fit also leaves room for the 10 px
        // desk border on every side.
        float tw = 2 * PW, th = PH;
        // A 1280x720 window gives min(1203.2 / 660, 676.8 / 392) = min(1.823, 1.727) = 1.727, so
        // the book is about 1105x642 px with ox about 87 and oy about 39.
        scale = Math.min(width * 0.94f / (tw + 20), height * 0.94f / (th + 20));
        ox = (width - tw * scale) / 2f;
        oy = (height - th * scale) / 2f;
    }

    /**
     * Inverse of the translate and scale in render: window pixels to book coordinates.
     */
    private double vx(double mx) { return (mx - ox) / scale; }
    private double vy(double my) { return (my - oy) / scale; }

    private boolean animating() {
        long now = Util.getMillis();
        // The opening blocks input for HOLD_MS + OPEN_MS = 2650 ms after init, and each turn
        // blocks it for FLIP_MS.
        return now - openStart < HOLD_MS + OPEN_MS || (flipStart != 0 && now - flipStart < FLIP_MS);
    }

    // ------------------------------------------------------------------ render

    @Override
    public void render(GuiGraphics g, int mx, int my, float pt) {
        // Recomputed every frame so the fit follows window resizes.
        layout();
        // Counts are recomputed lazily, only when AlbumData.version has moved since the last
        // recount.
        if (countsVersion != AlbumData.version) recount();

        renderBackground(g, mx, my, pt);
        // re-derived while drawing the group pages
        hoverItem = null;

        long now = Util.getMillis();
        double hx = vx(mx), hy = vy(my);

        g.pose().pushPose();
        g.pose().translate(ox, oy, 0);
        g.pose().scale(scale, scale, 1);

        // false while the book opens or a page turns; the tooltip only shows when idle
        boolean idle = true;

        long openAge = now - openStart;
        if (openAge < HOLD_MS + OPEN_MS) {
            idle = false;
            // cover opening: 0 -> 1 over OPEN_MS, after the closed book sits
            // for HOLD_MS
            float t = Math.max(0, (openAge - HOLD_MS) / (float) OPEN_MS);
            drawOpening(g, t);
        } else {
            // the cover boards around the open pages
            g.fill(-10, -10, PW * 2 + 10, PH + 10, 0xff4a2a12);
            g.fill(-6, -6, PW * 2 + 6, PH + 6, 0xff7a4a21);
        }

        if (openAge >= HOLD_MS + OPEN_MS) {
            if (flipStart != 0 && now - flipStart < FLIP_MS) {
                idle = false;
                drawFlip(g, (now - flipStart) / (float) FLIP_MS);
            } else {
                // Clearing flipStart marks the turn as finished; flip and jumpTo set it again.
                flipStart = 0;
                // Stickers react to the cursor only when no enlarged view covers them. Otherwise
                // hoverItem stays null and a click cannot reach a sticker under the card.
                drawPage(g, spread * 2, 0, hx, hy, infoItem == null);
                drawPage(g, spread * 2 + 1, PW, hx, hy, infoItem == null);
                drawSpine(g);
                drawArrows(g, hx, hy);
                if (infoItem != null) drawInfo(g, hx, hy);
            }
        }

        g.pose().popPose();

        // tooltip only while idle
        if (idle && hoverItem != null && infoItem == null) {
            drawStickerTooltip(g, hoverItem, mx, my);
        }
    }

    // The shadow band down the fold between the two pages.
    private void drawSpine(GuiGraphics g) {
        // Soft at the page, dark at the fold, so the fold reads as a crease.
        g.fill(PW - 3, 0, PW, PH, 0x30000000);
        g.fill(PW, 0, PW + 3, PH, 0x22000000);
        g.fill(PW - 1, 0, PW + 1, PH, 0xff5a3512);
    }

    // ------------------------------------------------------------ page drawers

    /**
     * The opening shot. The closed book slides across to centre while the
     * cover opens on its hinge at the spine.
     */
    private void drawOpening(GuiGraphics g, float t) {
        // Smoothstep easing: 0 and 1 at the ends with zero slope, and 0.5 at t = 0.5.
        float ease = t * t * (3 - 2 * t);
        // the slide finishes in the first part of the opening
        float slide = Math.min(1, t * 2.5f);
        // The closed book spans x PW to 2 * PW. Starting PW / 2 = 160 to the left centres it in
        // the 640 wide space, and the shift falls to 0 as slide reaches 1.
        float shift = -PW / 2f * (1 - slide * slide * (3 - 2 * slide));

        g.pose().pushPose();
        g.pose().translate(shift, 0, 0);

        if (t > 0) {
            // the boards widen to the left as the cover opens
            int boardsLeft = (int) (PW - 10 - ease * PW);
            g.fill(boardsLeft, -10, PW * 2 + 10, PH + 10, 0xff4a2a12);
            g.fill(boardsLeft + 4, -6, PW * 2 + 6, PH + 6, 0xff7a4a21);
            // the right-hand page under the rising cover
            drawPage(g, spread * 2 + 1, PW, -1000, -1000, false);
        }

        double theta = ease * Math.PI;
        float c = (float) Math.cos(theta); // 1 (closed) -> -1 (open)
        // The cover is squeezed about the spine by cos(theta) and is edge-on at ease 0.5. After
        // that the left-hand page is drawn with the positive factor -c instead.
        if (c > 0) {
            // front cover still facing you, squeezed towards the spine
            g.pose().pushPose();
            // Raised in z so the cover and the unfolding page draw over the right-hand page and
            // the boards.
            g.pose().translate(PW, 0, 500);
            g.pose().scale(c, 1, 1);
            drawCover(g, 0);
            g.pose().popPose();
        } else {
            // past edge-on, the left-hand page unfolds from the spine
            g.pose().pushPose();
            g.pose().translate(PW, 0, 500);
            g.pose().scale(-c, 1, 1);
            // Shifts the page drawn at x0 = 0 so its right edge sits on the spine and the squeeze
            // grows leftwards from it.
            g.pose().translate(-PW, 0, 0);
            // Hover coordinates far off the page, plus hover false, keep anything from
            // highlighting during the animation.
            drawPage(g, spread * 2, 0, -1000, -1000, false);
            g.pose().popPose();
        }
        if (t > 0) drawSpine(g);

        g.pose().popPose();
    }

    private void drawCover(GuiGraphics g, int yawTop) {
        // cover body
        g.fill(0, -6, PW + 6, PH + 6, 0xff3f2410);
        g.fill(4, -2, PW + 2, PH + 2, 0xff8e2b2b);
        // front board, gold edged once the album is finished
        g.fill(14, 12, PW - 8, PH - 12, AlbumData.FINISHED ? 0xffffe066 : 0xffb8892b);
        g.fill(18, 16, PW - 12, PH - 16, 0xff8e2b2b);

        // The player's head, blitted from their actual skin texture.
        Minecraft mc = Minecraft.getInstance();
        float cx = (PW + 6) / 2f;
        if (mc.player != null) {
            int hs = 80;
            int hx0 = (int) cx - hs / 2, hy0 = 52;
            // a gold ring and then a dark ring around the head
            g.fill(hx0 - 5, hy0 - 5, hx0 + hs + 5, hy0 + hs + 5, 0xffe0b030);
            g.fill(hx0 - 3, hy0 - 3, hx0 + hs + 3, hy0 + hs + 3, 0xff3f2410);
            ResourceLocation skin = mc.player.getSkin().texture();
            // On a 64x64 skin, u, v 8, 8 is the 8x8 face and u 40, 8 is the hat layer drawn over
            // it; both are stretched to 80 px.
            g.blit(skin, hx0, hy0, hs, hs, 8f, 8f, 8, 8, 64, 64);
            g.blit(skin, hx0, hy0, hs, hs, 40f, 8f, 8, 8, 64, 64);
        }

        String who = mc.player == null ? "YOUR" : mc.player.getName().getString().toUpperCase();
        String nm = who + "'s";
        // long names are shrunk to fit the board
        float nameScale = Math.min(2.2f, 250f / Math.max(1, font.width(nm)));
        g.pose().pushPose();
        g.pose().translate(cx, 150, 0);
        g.pose().scale(nameScale, nameScale, 1);
        g.drawCenteredString(font, nm, 0, 0, 0xffffd34d);
        g.pose().popPose();

        g.pose().pushPose();
        g.pose().translate(cx, 180, 0);
        g.pose().scale(1.7f, 1.7f, 1);
        g.drawCenteredString(font, "ITEM STICKER BOOK", 0, 0, 0xffffd34d);
        g.pose().popPose();

        g.pose().pushPose();
        g.pose().translate(cx, 300, 0);
        g.pose().scale(1.1f, 1.1f, 1);
        g.drawCenteredString(font, AlbumData.FINISHED ? "* ALBUM COMPLETE *" : "Collect them all!",
                0, 0, AlbumData.FINISHED ? 0xffffffff : 0xffffe9a8);
        g.pose().popPose();
    }

    /**
     * The page turn. The turning leaf is drawn as a flat page squeezed
     * horizontally about the spine: its front while it still faces you, its
     * back once it has passed edge-on.
     */
    private void drawFlip(GuiGraphics g, float t) {
        // jumpTo can cross several spreads at once; only one leaf turns, between the lowest and
        // highest spreads involved.
        int lo = Math.min(flipFrom, flipTo);
        int hi = Math.max(flipFrom, flipTo);
        boolean forward = flipTo > flipFrom;
        float ease = t * t * (3 - 2 * t);
        // Going backwards the angle runs from PI down to 0, so the same leaf is seen turning the
        // other way.
        double phi = (forward ? ease : 1 - ease) * Math.PI;
        float c = (float) Math.cos(phi);       // 1 -> -1 going forward

        // the pages underneath the turning leaf
        drawPage(g, lo * 2, 0, -1000, -1000, false);
        drawPage(g, hi * 2 + 1, PW, -1000, -1000, false);

        g.pose().pushPose();
        g.pose().translate(PW, 0, 500);   // the spine
        if (c >= 0) {
            // the leaf's front, the right-hand page of the lower spread
            g.pose().scale(Math.max(0.02f, c), 1, 1);
            g.pose().translate(-PW, 0, 0);
            drawPage(g, lo * 2 + 1, PW, -1000, -1000, false);
            // a shadow under the turning edge
            int fw = (int) (PW * (1 - c) * 0.3f);
            g.fill(PW, 0, PW + fw + 2, PH, 0x18000000);
        } else {
            // the leaf's back, the left-hand page of the higher spread
            g.pose().scale(Math.max(0.02f, -c), 1, 1);
            g.pose().translate(-PW, 0, 0);
            drawPage(g, hi * 2, 0, -1000, -1000, false);
        }
        g.pose().popPose();
        // the seam goes on top so the leaf slides behind it
        drawSpine(g);
    }

    /**
     * These button rectangles, 30 by 22 at x 14, 50 and PW * 2 - 44, must match the hit tests in
     * mouseClicked.
     */
    private void drawArrows(GuiGraphics g, double hx, double hy) {
        if (spread > 0) {
            arrow(g, 14, PH - 34, "<<", hx, hy);
            arrow(g, 50, PH - 34, "<", hx, hy);
        }
        if (spread < spreads() - 1) {
            arrow(g, PW * 2 - 44, PH - 34, ">", hx, hy);
        }
    }

    private void arrow(GuiGraphics g, int x, int y, String s, double hx, double hy) {
        boolean over = hx >= x && hx < x + 30 && hy >= y && hy < y + 22;
        g.fill(x - 1, y - 1, x + 31, y + 23, 0xff3f2410);
        g.fill(x, y, x + 30, y + 22, over ? 0xffd9a441 : 0xffb8892b);
        g.pose().pushPose();
        g.pose().translate(x + 15, y + 4, 0);
        g.pose().scale(1.6f, 1.6f, 1);
        g.drawCenteredString(font, s, 0, 0, 0xff3f2410);
        g.pose().popPose();
    }

    /**
     * One sheet of paper facing you, with its contents and page number,
     * drawn at x0 in the book's coordinate space.
     */
    private void drawPage(GuiGraphics g, int idx, int x0, double hx, double hy, boolean hover) {
        // paper
        g.fill(x0, 0, x0 + PW, PH, 0xfff3e6c1);
        g.fill(x0 + 6, 6, x0 + PW - 6, PH - 6, 0xffe8d6a8);
        g.fill(x0 + 8, 8, x0 + PW - 8, PH - 8, 0xfff7edcf);
        if (idx >= 0 && idx < pages.size()) {
            Page p = pages.get(idx);
            if (p.kind == 0) drawContents(g, p, x0, hx, hy);
            else if (p.kind == 1) drawGroupPage(g, p, x0, hx, hy, hover);
            if (p.kind != 2) {
                // Numbers count every page from 1, including contents and blanks, so they follow
                // positions in the page list.
                String num = String.valueOf(idx + 1);
                g.drawString(font, num, x0 + PW / 2 - font.width(num) / 2, PH - 22, 0xff8a7440, false);
            }
        }
    }

    private void drawContents(GuiGraphics g, Page p, int x0, double hx, double hy) {
        List<Groups.Group> groups = Groups.all();
        title(g, x0, p.cStart == 0 ? "Contents" : "Contents (cont.)");
        g.pose().pushPose();
        g.pose().translate(x0 + PW / 2f, 31, 0);
        g.pose().scale(0.8f, 0.8f, 1);
        g.drawCenteredString(font, totalHave + " of " + Groups.total() + " stickers collected",
                0, 0, 0xff6b5524);
        g.pose().popPose();

        for (int i = 0; i < CONTENTS_ROWS; i++) {
            int gi = p.cStart + i;
            if (gi >= groups.size()) break;
            Groups.Group gr = groups.get(gi);
            // Rows are 17 units apart from y 48, so the 16th starts at 303. mouseClicked tests the
            // same rectangles.
            int y = 48 + i * 17;
            int[] c = counts.getOrDefault(gr.key, new int[]{0, gr.items.size()});
            // A group with no items is never shown as done.
            boolean done = c[0] >= c[1] && c[1] > 0;
            boolean over = hx >= x0 + 24 && hx < x0 + PW - 24 && hy >= y - 2 && hy < y + 14;
            if (done) g.fill(x0 + 24, y - 2, x0 + PW - 24, y + 14, over ? 0x7746b04a : 0x5546b04a);
            else if (over) g.fill(x0 + 24, y - 2, x0 + PW - 24, y + 14, 0x40c8962b);

            g.fill(x0 + 28, y, x0 + 40, y + 12, done ? 0xff1f8a32 : 0xff6a5a3a);
            g.fill(x0 + 29, y + 1, x0 + 39, y + 11, done ? 0xff6bdb7a : hueColour(gr, true));
            String name = font.plainSubstrByWidth(gr.title, 150);
            g.drawString(font, name, x0 + 46, y + 2, done ? 0xff14531f : 0xff3f2f10, false);
            if (done) drawTick(g, x0 + 46 + font.width(name) + 6, y + 2);
            String n = c[0] + "/" + c[1];
            g.drawString(font, n, x0 + PW - 30 - font.width(n), y + 2,
                    done ? 0xff14531f : 0xff6b5524, false);
        }
    }

    private static void drawTick(GuiGraphics g, int x, int y) {
        for (int i = 0; i < 3; i++) g.fill(x + i, y + 3 + i, x + i + 2, y + 5 + i, 0xff1f8a32);
        for (int i = 1; i <= 5; i++) g.fill(x + 2 + i, y + 5 - i, x + 4 + i, y + 7 - i, 0xff1f8a32);
    }

    private void title(GuiGraphics g, int x0, String text) {
        g.pose().pushPose();
        g.pose().translate(x0 + PW / 2f, 12, 0);
        g.pose().scale(1.6f, 1.6f, 1);
        g.drawCenteredString(font, text, 0, 0, 0xff3f2410);
        g.pose().popPose();
    }

    private void drawGroupPage(GuiGraphics g, Page p, int x0, double hx, double hy, boolean hover) {
        Groups.Group gr = p.group;
        String t = font.plainSubstrByWidth(gr.title, 170);
        title(g, x0, t);
        int[] c = counts.getOrDefault(gr.key, new int[]{0, gr.items.size()});
        boolean done = c[0] >= c[1];
        String sub = gr.modName + "  -  " + c[0] + "/" + c[1]
                + (p.ofPages > 1 ? "  (page " + p.number + " of " + p.ofPages + ")" : "");
        g.pose().pushPose();
        g.pose().translate(x0 + PW / 2f, 31, 0);
        g.pose().scale(0.8f, 0.8f, 1);
        g.drawCenteredString(font, sub, 0, 0, done ? 0xff14531f : 0xff6b5524);
        g.pose().popPose();
        if (done) {
            g.pose().pushPose();
            g.pose().translate(x0 + PW / 2f, 41, 0);
            g.pose().scale(0.7f, 0.7f, 1);
            g.drawCenteredString(font, "COMPLETE", 0, 0, 0xff1f8a32);
            g.pose().popPose();
        }

        int end = Math.min(gr.items.size(), p.from + PER_PAGE);
        for (int i = p.from; i < end; i++) {
            int k = i - p.from;
            int col = k % COLS, row = k / COLS;
            // 62 px across and 90 px down per sticker
            int sx = x0 + 39 + col * 62;
            int sy = 56 + row * 90;
            Item item = gr.items.get(i);
            // Only while hover is set, so animations and the enlarged view never pick up a
            // sticker.
            boolean over = hover && hx >= sx && hx < sx + SW && hy >= sy && hy < sy + SH;
            if (over) hoverItem = item;
            drawSticker(g, gr, item, sx, sy, has(item), over);
        }
    }

    // Fixed hues for the common material and wood groups, looked up by title.
    private static final Map<String, Float> HUES = Map.ofEntries(
            Map.entry("copper", 0.060f), Map.entry("gold", 0.130f),
            Map.entry("diamond", 0.500f), Map.entry("emerald", 0.380f),
            Map.entry("redstone", 0.000f), Map.entry("lapis", 0.620f),
            Map.entry("oak", 0.090f), Map.entry("spruce", 0.070f),
            Map.entry("birch", 0.150f), Map.entry("jungle", 0.220f),
            Map.entry("acacia", 0.040f), Map.entry("dark oak", 0.080f),
            Map.entry("mangrove", 0.010f), Map.entry("cherry", 0.930f),
            Map.entry("iron", 0.580f), Map.entry("netherite", 0.750f),
            Map.entry("amethyst", 0.780f), Map.entry("bamboo", 0.200f),
            Map.entry("crimson", 0.970f), Map.entry("warped", 0.470f),
            Map.entry("coal", 0.600f), Map.entry("quartz", 0.100f));

    private static float hue(Groups.Group gr) {
        Float h = HUES.get(gr.title.toLowerCase());
        if (h != null) return h;
        // Groups without a fixed hue get one from the key's hash. The sign bit is masked off so
        // the remainder is 0 to 359, which gives a hue that stays the same for that key.
        return ((gr.key.hashCode() & 0x7fffffff) % 360) / 360f;
    }

    private static int hueColour(Groups.Group gr, boolean bright) {
        return 0xff000000 | Mth.hsvToRgb(hue(gr),
                bright ? 0.60f : 0.12f, bright ? 0.95f : 0.62f);
    }

    /**
     * The sticker itself: a border, a body tinted the group hue (green once
     * the group is complete), an inner panel with the item at 2x scale, a
     * gloss streak down the panel's left edge, and the name and facts under it.
     */
    private void drawSticker(GuiGraphics g, Groups.Group gr, Item item, int x, int y,
                             boolean got, boolean over) {
        int border = got ? 0xffe0b030 : 0xff6e6e6e;
        g.fill(x - 2, y - 2, x + SW + 2, y + SH + 2, over ? 0xffffffff : border);
        g.fill(x - 1, y - 1, x + SW + 1, y + SH + 1, got ? 0xff8a6a10 : 0xff4a4a4a);
        int[] c = counts.get(gr.key);
        boolean groupDone = c != null && c[1] > 0 && c[0] >= c[1];
        // Owned stickers of a completed group all turn green at hue 0.33; missing ones keep a
        // faint tint of the group hue.
        float hu = groupDone ? 0.330f : hue(gr);
        int body = got ? 0xff000000 | Mth.hsvToRgb(hu, 0.45f, 0.98f)
                : 0xff000000 | Mth.hsvToRgb(hue(gr), 0.06f, 0.60f);
        g.fill(x, y, x + SW, y + SH, body);

        // inner panel: grey while missing, a warm paper panel once owned
        g.fill(x + 4, y + 4, x + SW - 4, y + 42, got ? 0xfffff6d8 : 0xff8e8e8e);
        g.fill(x + 4, y + 42, x + SW - 4, y + 43, got ? 0xffb8892b : 0xff5c5c5c);

        ItemStack stack = new ItemStack(item);
        g.pose().pushPose();
        g.pose().translate(x + 12, y + 7, 0);
        g.pose().scale(2.0f, 2.0f, 1);
        if (!got) RenderSystem.setShaderColor(0.5f, 0.5f, 0.5f, 1f);
        g.renderItem(stack, 0, 0);
        // The shader colour is global render state. Resetting it right after renderItem keeps the
        // grey tint off everything drawn later.
        RenderSystem.setShaderColor(1, 1, 1, 1);
        // a grey veil over items not collected yet
        if (!got) {
            // Lifted in z so the veil lands above the item model rather than under it.
            g.pose().translate(0, 0, 300);
            g.fill(0, 0, 16, 16, 0x78909090);
        }
        g.pose().popPose();
        if (got) {
            // gloss streak down the panel's left edge
            g.fill(x + 4, y + 4, x + 8, y + 42, 0x30ffffff);
        }

        // text, small; owned stickers read darker
        int tc = got ? 0xff2a1a05 : 0xff3a3a3a;
        float ts = 0.62f;
        g.pose().pushPose();
        g.pose().translate(x + 4, y + 46, 0);
        g.pose().scale(ts, ts, 1);
        // Text runs at 0.62, so 48 px of sticker allows 77 units of unscaled width.
        int maxW = (int) (48 / ts);
        List<FormattedCharSequence> name = font.split(Component.literal(stack.getHoverName().getString()), maxW);
        int ly = 0;
        for (int i = 0; i < name.size() && i < 2; i++) {
            g.drawString(font, name.get(i), 0, ly, tc, false);
            ly += 9;
        }
        // Two name lines of 9 units end at 18. Starting at 19 every time lines up the facts on all
        // stickers, including those with one-line names.
        ly = 19; // room for two name lines always
        if (got) {
            for (String s : info(item, stack)) {
                g.drawString(font, font.plainSubstrByWidth(s, maxW), 0, ly, 0xff5a4a20, false);
                ly += 9;
            }
        } else {
            g.drawString(font, "Not collected", 0, ly, 0xff6a6a6a, false);
        }
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
        String ns = id == null ? "?" : id.getNamespace();
        // Mod names are cached per namespace in MOD_NAMES, so Groups.modName runs once for each
        // namespace.
        g.drawString(font, font.plainSubstrByWidth(MOD_NAMES.computeIfAbsent(ns, Groups::modName), maxW),
                0, 46, got ? 0xff7a3a00 : 0xff505050, false);
        g.pose().popPose();
    }

    private static final Map<String, String> MOD_NAMES = new HashMap<>();

    private static String[] info(Item item, ItemStack stack) {
        String kind, detail;
        // Order matters: armour, then weapons and tools, then food ahead of blocks, so a block
        // item with a food component reads as Food.
        if (item instanceof ArmorItem a) {
            kind = "Armour"; detail = "Defence " + a.getDefense();
        } else if (item instanceof SwordItem) {
            kind = "Weapon"; detail = stack.getMaxDamage() > 0 ? "Uses " + stack.getMaxDamage() : "";
        } else if (item instanceof DiggerItem) {
            kind = "Tool"; detail = stack.getMaxDamage() > 0 ? "Uses " + stack.getMaxDamage() : "";
        } else if (stack.has(DataComponents.FOOD)) {
            kind = "Food"; detail = "Hunger " + stack.get(DataComponents.FOOD).nutrition();
        } else if (item instanceof BlockItem) {
            kind = "Block"; detail = "Stacks to " + stack.getMaxStackSize();
        } else {
            kind = "Item"; detail = stack.getMaxDamage() > 0 ? "Uses " + stack.getMaxDamage() : "Stacks to " + stack.getMaxStackSize();
        }
        // A sword or tool with no durability gets only its kind.
        return detail.isEmpty() ? new String[]{kind} : new String[]{kind, detail};
    }

    private void drawStickerTooltip(GuiGraphics g, Item item, int mx, int my) {
        List<Component> lines = new ArrayList<>();
        lines.add(new ItemStack(item).getHoverName());
        Groups.Group gr = Groups.of(item);
        if (gr != null) lines.add(Component.literal(gr.title + "  -  " + gr.modName)
                .withStyle(ChatFormatting.GRAY));
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
        Long when = id == null ? null : AlbumData.COLLECTED.get(id.toString());
        if (when != null) {
            // The date uses the default locale and time zone; the stored value is taken by Date as
            // milliseconds since the epoch.
            lines.add(Component.literal("Collected "
                            + new SimpleDateFormat("d MMM yyyy").format(new Date(when)))
                    .withStyle(ChatFormatting.GOLD));
        } else {
            lines.add(Component.literal("Not collected yet").withStyle(ChatFormatting.DARK_GRAY));
        }
        g.pose().pushPose();
        // Raised in z so the tooltip draws over the stickers' items.
        g.pose().translate(0, 0, 600);
        g.renderTooltip(font, lines, Optional.empty(), mx, my);
        g.pose().popPose();
    }

    // --------------------------------------------------- enlarged sticker view
    //
    // Clicking a sticker opens an enlarged view of it: how to get the item,
    // its crafting grids, what it is used for and its details.

    private void openInfo(Item item) {
        infoItem = item;
        infoScroll = 0;
        infoLines.clear();
        ItemStack stack = new ItemStack(item);
        // The text area is IW - 44 = 416 px wide drawn at scale IS, and 416 / 0.85 gives about 489
        // unscaled units.
        int w = 489;   // wrap width in the scaled line space

        String desc = ItemInfo.description(item);
        if (desc != null) {
            addWrapped(desc, w, 0xff2a1a05);
            addBlank();
        }

        addHeading("How to get it");
        List<String> made = ItemInfo.madeFrom(item);
        if (made.isEmpty()) {
            addWrapped("Nothing crafts this. It is found in the world, dropped by a mob or bought from a villager.", w, 0xff5a4a20);
        } else {
            for (String m : made) addWrapped("- " + m, w, 0xff3a2a10);
        }
        List<ItemInfo.Grid> grids = ItemInfo.grids(item);
        if (!grids.isEmpty()) {
            addBlank();
            // the grids are drawn from this line over the blank lines after it
            infoLines.add(new InfoLine(FormattedCharSequence.EMPTY, 0, grids));
            for (int i = 1; i < GRID_LINES; i++) addBlank();
        }

        addBlank();
        addHeading("What it is used for");
        List<String> used = ItemInfo.usedFor(item);
        if (used.isEmpty()) {
            addWrapped("It is not used in any recipe.", w, 0xff5a4a20);
        } else {
            // Only the first entry of usedFor is shown.
            addWrapped("Can be made into: " + used.get(0), w, 0xff3a2a10);
        }

        addBlank();
        addHeading("Details");
        for (String s : info(item, stack)) addWrapped(s, w, 0xff3a2a10);
        String grp = ItemInfo.groupLine(item);
        if (!grp.isEmpty()) addWrapped(grp, w, 0xff3a2a10);
        Celebration.play("flip", 1.3f);
    }

    private void addWrapped(String text, int w, int colour) {
        for (FormattedCharSequence l : font.split(Component.literal(text), w)) {
            infoLines.add(new InfoLine(l, colour));
        }
    }

    private void addHeading(String text) {
        infoLines.add(new InfoLine(Component.literal(text).withStyle(ChatFormatting.BOLD)
                .getVisualOrderText(), 0xff8a5a00));
    }

    private void addBlank() {
        infoLines.add(new InfoLine(FormattedCharSequence.EMPTY, 0));
    }

    // lines at IS that fit between the rule under the header and the hint
    private int visibleInfoLines() {
        return 27;
    }

    /** Crafting recipes drawn as slots, the recipe book's way, side by side. */
    private void drawGrids(GuiGraphics g, List<ItemInfo.Grid> grids, int y0) {
        // cycle the input options the way the recipe book does
        int step = Math.max(1, (int) (Util.getMillis() / 1000));
        for (int k = 0; k < grids.size(); k++) {
            ItemInfo.Grid gr = grids.get(k);
            // One grid with its arrow and result spans 108 units, so placing them 125 apart leaves
            // a 17 unit gap.
            int gx = k * 125;
            // the slot grid, 3x3
            int gw = 3 * CELL + 6;
            g.fill(gx - 3, y0 - 2, gx + gw - 3, y0 + gw - 4, 0xffc6c6c6);
            for (int i = 0; i < 9; i++) {
                int cx = gx + (i % 3) * CELL, cy = y0 + (i / 3) * CELL;
                g.fill(cx, cy, cx + CELL - 1, cy + CELL - 1, 0xff373737);
                g.fill(cx + 1, cy + 1, cx + CELL - 1, cy + CELL - 1, 0xff8b8b8b);
                ItemStack[] opts = gr.cells()[i].getItems();
                if (opts.length > 0) {
                    g.renderItem(opts[step % opts.length], cx + 2, cy + 2);
                }
            }
            // the arrow and the output slot
            int ax = gx + 3 * CELL + 6, ay = y0 + CELL + 8;
            g.fill(ax, ay + 2, ax + 12, ay + 5, 0xff5a4a20);
            g.fill(ax + 9, ay, ax + 12, ay + 7, 0xff5a4a20);
            g.fill(ax + 12, ay + 2, ax + 14, ay + 5, 0xff5a4a20);
            int rx = ax + 18, ry = y0 + CELL;
            g.fill(rx, ry, rx + CELL, ry + CELL - 1, 0xff373737);
            g.fill(rx + 1, ry + 1, rx + CELL, ry + CELL - 1, 0xff8b8b8b);
            g.renderItem(gr.result(), rx + 2, ry + 2);
            if (gr.result().getCount() > 1) g.renderItemDecorations(font, gr.result(), rx + 2, ry + 2);
        }
    }

    private void closeInfo() {
        infoItem = null;
        infoLines.clear();
    }

    private void drawInfo(GuiGraphics g, double hx, double hy) {
        Item item = infoItem;
        ItemStack stack = new ItemStack(item);
        boolean got = has(item);
        g.pose().pushPose();
        // z 800 puts the dim veil and the card above the pages and every sticker item.
        g.pose().translate(0, 0, 800);
        g.fill(-6, -6, PW * 2 + 6, PH + 6, 0x99000000);

        // the card: a dark frame, the paper and an inner border
        g.fill(IX - 3, IY - 3, IX + IW + 3, IY + IH + 3, 0xff3f2410);
        g.fill(IX, IY, IX + IW, IY + IH, 0xfff7edcf);
        g.fill(IX + 4, IY + 4, IX + IW - 4, IY + IH - 4, 0xffe8d6a8);
        g.fill(IX + 6, IY + 6, IX + IW - 6, IY + IH - 6, 0xfff7edcf);

        // the close box in the top right corner
        boolean overX = hx >= IX + IW - 26 && hx < IX + IW - 10
                && hy >= IY + 10 && hy < IY + 26;
        g.fill(IX + IW - 26, IY + 10, IX + IW - 10, IY + 26, overX ? 0xffc0392b : 0xff8e2b2b);
        g.drawCenteredString(font, "x", IX + IW - 18, IY + 14, 0xffffffff);

        // the item at three and a half times its size, on a framed panel
        g.fill(IX + 16, IY + 16, IX + 88, IY + 88, got ? 0xfffff6d8 : 0xff8e8e8e);
        g.fill(IX + 15, IY + 15, IX + 89, IY + 16, 0xffb8892b);
        g.fill(IX + 15, IY + 88, IX + 89, IY + 89, 0xffb8892b);
        g.fill(IX + 15, IY + 15, IX + 16, IY + 89, 0xffb8892b);
        g.fill(IX + 88, IY + 15, IX + 89, IY + 89, 0xffb8892b);
        g.pose().pushPose();
        g.pose().translate(IX + 24, IY + 24, 0);
        g.pose().scale(3.5f, 3.5f, 1);
        if (!got) RenderSystem.setShaderColor(0.5f, 0.5f, 0.5f, 1f);
        g.renderItem(stack, 0, 0);
        RenderSystem.setShaderColor(1, 1, 1, 1);
        g.pose().popPose();

        // name, mod and collection status
        g.pose().pushPose();
        g.pose().translate(IX + 100, IY + 20, 0);
        g.pose().scale(1.7f, 1.7f, 1);
        g.drawString(font, font.plainSubstrByWidth(stack.getHoverName().getString(), 150), 0, 0, 0xff3f2410, false);
        g.pose().popPose();
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
        String ns = id == null ? "?" : id.getNamespace();
        g.drawString(font, MOD_NAMES.computeIfAbsent(ns, Groups::modName), IX + 100, IY + 46, 0xff7a3a00, false);
        Long when = id == null ? null : AlbumData.COLLECTED.get(id.toString());
        String status = when != null
                ? "Collected " + new SimpleDateFormat("d MMM yyyy").format(new Date(when))
                : "Not collected yet";
        g.drawString(font, status, IX + 100, IY + 60, got ? 0xff8a5a00 : 0xff6a6a6a, false);

        // the rule under the header
        g.fill(IX + 16, IY + 98, IX + IW - 16, IY + 99, 0xffb8892b);

        // the lines
        int vis = visibleInfoLines();
        int max = Math.max(0, infoLines.size() - vis);
        // The scroll handlers move infoScroll without bounds; it is clamped here before use, from
        // 0 up to the lines beyond one screen.
        infoScroll = Mth.clamp(infoScroll, 0, max);
        g.pose().pushPose();
        g.pose().translate(IX + 22, IY + 106, 0);
        g.pose().scale(IS, IS, 1);
        // Lines step LINE_H in scaled space, 9 * 0.85 = 7.65 px each, so 27 lines take about 207
        // px below IY + 106.
        for (int i = 0; i < vis && infoScroll + i < infoLines.size(); i++) {
            InfoLine l = infoLines.get(infoScroll + i);
            g.drawString(font, l.text(), 0, i * LINE_H, l.colour(), false);
            // Grids are drawn inside the IS scale too, so each 21 unit cell is about 18 px.
            if (l.grids() != null) drawGrids(g, l.grids(), i * LINE_H);
        }
        g.pose().popPose();
        if (max > 0) {
            String hint = infoScroll < max ? "(scroll for more)" : "(scroll up)";
            g.drawString(font, hint, IX + IW - 20 - font.width(hint), IY + IH - 18, 0xff8a7440, false);
        }
        g.drawString(font, "Click outside or press Esc to close", IX + 22, IY + IH - 18, 0xff8a7440, false);
        g.pose().popPose();
    }

    // ------------------------------------------------------------------ input

    private void flip(int dir) {
        // No new turn starts while the book is opening or a page is turning.
        if (animating()) return;
        int to = spread + dir;
        if (to < 0 || to >= spreads()) return;
        flipFrom = spread;
        flipTo = to;
        // spread moves to the target at once; render shows the turn from flipFrom to flipTo until
        // FLIP_MS has passed.
        spread = to;
        flipStart = Util.getMillis();
        Celebration.play("flip", 1.0f);
    }

    private void jumpTo(int pageIdx) {
        // Halving maps a page to its spread, since pages 2s and 2s+1 form spread s.
        int to = Mth.clamp(pageIdx / 2, 0, spreads() - 1);
        // Jumping to the current spread does nothing and plays no sound.
        if (to == spread || animating()) return;
        flipFrom = spread;
        flipTo = to;
        spread = to;
        flipStart = Util.getMillis();
        Celebration.play("flip", 1.0f);
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        // Cursor mapping needs the current scale and offset, even when no frame has been drawn
        // since a resize.
        layout();
        // Only the left button is handled here; during animations every click passes on to super.
        if (button != 0 || animating()) return super.mouseClicked(mx, my, button);
        double hx = vx(mx), hy = vy(my);
        // While the card is open it takes every left click, so nothing underneath can be clicked.
        if (infoItem != null) {
            // a click outside the card or on its close box closes it
            boolean inside = hx >= IX && hx < IX + IW && hy >= IY && hy < IY + IH;
            boolean onX = hx >= IX + IW - 26 && hx < IX + IW - 10
                    && hy >= IY + 10 && hy < IY + 26;
            if (!inside || onX) closeInfo();
            return true;
        }
        // hoverItem comes from the last frame drawn, where it was set only for a sticker under the
        // cursor.
        if (hoverItem != null) {           // a sticker on a group page opens its enlarged view
            openInfo(hoverItem);
            return true;
        }
        // arrows along the bottom of the pages
        if (spread > 0 && hx >= 14 && hx < 44 && hy >= PH - 34 && hy < PH - 12) {
            // The "<<" button goes to the first spread through jumpTo, so it shows as a single
            // turning leaf.
            jumpTo(0);
            return true;
        }
        if (spread > 0 && hx >= 50 && hx < 80 && hy >= PH - 34 && hy < PH - 12) {
            flip(-1);
            return true;
        }
        if (spread < spreads() - 1 && hx >= PW * 2 - 44 && hx < PW * 2 - 14 && hy >= PH - 34 && hy < PH - 12) {
            flip(1);
            return true;
        }
        // contents rows jump to their group
        for (int side = 0; side < 2; side++) {
            int idx = spread * 2 + side;
            if (idx >= pages.size()) continue;
            Page p = pages.get(idx);
            if (p.kind != 0) continue;
            int x0 = side * PW;
            List<Groups.Group> groups = Groups.all();
            for (int i = 0; i < CONTENTS_ROWS; i++) {
                int gi = p.cStart + i;
                if (gi >= groups.size()) break;
                int y = 48 + i * 17;
                // Same row rectangles as in drawContents.
                if (hx >= x0 + 24 && hx < x0 + PW - 24 && hy >= y - 2 && hy < y + 14) {
                    Integer target = firstPage.get(groups.get(gi).key);
                    // If the group has no recorded page nothing turns, but the click is still
                    // consumed.
                    if (target != null) jumpTo(target);
                    return true;
                }
            }
        }
        return super.mouseClicked(mx, my, button);
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double scrollX, double delta) {
        if (infoItem != null) {
            // Three lines per notch; wheel up, a positive delta, scrolls back towards the top.
            infoScroll -= (int) Math.signum(delta) * 3;
            return true;
        }
        // Wheel up turns back and wheel down turns forward; the event is always consumed.
        if (delta > 0) flip(-1); else if (delta < 0) flip(1);
        return true;
    }

    @Override
    public boolean keyPressed(int key, int scan, int mods) {
        // While the card is open every key is consumed, so Escape closes only the card and not the
        // screen.
        if (infoItem != null) {
            // Escape, or the album key again, closes the enlarged view.
            if (key == GLFW.GLFW_KEY_ESCAPE) {
                closeInfo();
                return true;
            }
            if (AlbumKeys.OPEN.matches(key, scan)) {
                closeInfo();
                return true;
            }
            if (key == GLFW.GLFW_KEY_DOWN) infoScroll++;
            if (key == GLFW.GLFW_KEY_UP) infoScroll--;
            return true;
        }
        // Close on the album key itself, which does not have to be Escape.
        if (AlbumKeys.OPEN.matches(key, scan)) {
            // Going through onClose saves lastSpread.
            onClose();
            return true;
        }
        switch (key) {
            case GLFW.GLFW_KEY_RIGHT, GLFW.GLFW_KEY_D, GLFW.GLFW_KEY_PAGE_DOWN -> flip(1);
            case GLFW.GLFW_KEY_LEFT, GLFW.GLFW_KEY_A, GLFW.GLFW_KEY_PAGE_UP -> flip(-1);
            case GLFW.GLFW_KEY_HOME -> jumpTo(0);
            default -> { return super.keyPressed(key, scan, mods); }
        }
        return true;
    }
}
