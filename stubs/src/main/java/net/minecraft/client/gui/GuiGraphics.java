// Stand-in for the game, not the game: draws the GUI into a java.awt image (fills, text, the pose's
// translate and scale; an item as a plain coloured square, a skin as a plain face) and keeps the text
// it drew. Without an image it only keeps the text.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final int width, height;
    private final PoseStack pose = new PoseStack();
    private final Graphics2D g2;
    private final float pixelsPerUnit;
    private final List<String> texts = new ArrayList<>();
    private int operations;

    public GuiGraphics(int width, int height, BufferedImage image) {
        this.width = width;
        this.height = height;
        this.g2 = image == null ? null : image.createGraphics();
        this.pixelsPerUnit = image == null ? 1 : image.getWidth() / (float) width;
        if (g2 != null) {
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            // Glyphs use an AWT sans-serif font at size 8, each placed at the stub Font's advance,
            // so they do not look like the game's font.
            g2.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8));
        }
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public PoseStack pose() {
        return pose;
    }

    /** The text drawn so far, in order. */
    public List<String> texts() {
        return texts;
    }

    /** How many things were drawn so far. */
    public int operations() {
        return operations;
    }

    private boolean paint(int colour) {
        operations++;
        if (g2 == null) return false;
        AffineTransform t = AffineTransform.getScaleInstance(pixelsPerUnit, pixelsPerUnit);
        t.concatenate(pose.last());
        g2.setTransform(t);
        g2.setColor(new Color(colour, true));
        return true;
    }

    public void fill(int x1, int y1, int x2, int y2, int colour) {
        if (paint(colour)) {
            g2.fill(new Rectangle2D.Float(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1)));
        }
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int colour, boolean shadow) {
        return drawString(font, text.text(), x, y, colour, shadow);
    }

    public int drawString(Font font, String text, int x, int y, int colour, boolean shadow) {
        if (text.isEmpty()) return x;
        texts.add(text);
        // as in the game, a colour with (almost) no alpha is drawn opaque
        if ((colour & 0xFC000000) == 0) colour |= 0xFF000000;
        if (shadow) glyphs(text, x + 1, y + 1, (colour & 0xFF000000) | (colour & 0xFCFCFC) >> 2);
        glyphs(text, x, y, colour);
        return x + font.width(text);
    }

    private void glyphs(String text, int x, int y, int colour) {
        if (!paint(colour)) return;
        float at = x;
        for (int i = 0; i < text.length(); i++) {
            g2.drawString(String.valueOf(text.charAt(i)), at, y + 7);
            at += Font.charWidth(text.charAt(i));
        }
    }

    public void drawCenteredString(Font font, String text, int x, int y, int colour) {
        drawString(font, text, x - font.width(text) / 2, y, colour, true);
    }

    /** An item as a plain square in a colour of its own, tinted by the shader colour. */
    public void renderItem(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        var id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        int rgb = Mth.hsvToRgb((String.valueOf(id).hashCode() & 0xffff) / 65535f, 0.55f, 0.85f);
        float[] tint = RenderSystem.getShaderColor();
        int r = (int) ((rgb >> 16 & 255) * tint[0]), g = (int) ((rgb >> 8 & 255) * tint[1]), b = (int) ((rgb & 255) * tint[2]);
        fill(x + 1, y + 1, x + 15, y + 15, 0xFF000000 | (r / 2) << 16 | (g / 2) << 8 | b / 2);
        fill(x + 2, y + 2, x + 14, y + 14, 0xFF000000 | r << 16 | g << 8 | b);
    }

    /**
     * Only the stack count is drawn here; the game also draws the durability bar and the cooldown
     * overlay.
     */
    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        if (stack.getCount() > 1) {
            String count = String.valueOf(stack.getCount());
            drawString(font, count, x + 17 - font.width(count), y + 9, 0xFFFFFF, true);
        }
    }

    /** A skin's face (u 8, v 8) as a plain face; other parts of a texture are left out. */
    public void blit(ResourceLocation texture, int x, int y, int w, int h, float u, float v,
                     int uWidth, int vHeight, int textureWidth, int textureHeight) {
        if (u != 8f || v != 8f) return;
        fill(x, y, x + w, y + h, 0xFFB4845A);
        fill(x, y, x + w, y + h / 4, 0xFF3B2A1A);
        fill(x + w / 8, y + h / 2, x + w * 3 / 8, y + h * 5 / 8, 0xFFFFFFFF);
        fill(x + w * 5 / 8, y + h / 2, x + w * 7 / 8, y + h * 5 / 8, 0xFFFFFFFF);
        fill(x + w * 3 / 8, y + h * 6 / 8, x + w * 5 / 8, y + h * 7 / 8, 0xFF6A3A2A);
    }

    /**
     * The image argument is ignored here; the game draws that tooltip component inside the box
     * along with the lines.
     */
    public void renderTooltip(Font font, List<Component> lines, Optional<TooltipComponent> image, int x, int y) {
        int w = 0;
        for (Component c : lines) w = Math.max(w, font.width(c.getString()));
        int h = lines.size() * 10;
        int tx = x + 12 + w > width ? x - 16 - w : x + 12;
        int ty = Math.max(4, Math.min(y - 12, height - h - 4));
        fill(tx - 3, ty - 3, tx + w + 3, ty + h + 1, 0xF0100010);
        fill(tx - 2, ty - 2, tx + w + 2, ty + h, 0xFF2A0B5A);
        fill(tx - 1, ty - 1, tx + w + 1, ty + h - 1, 0xF0100010);
        for (int i = 0; i < lines.size(); i++) {
            Component c = lines.get(i);
            drawString(font, c.getString(), tx, ty + i * 10, c instanceof MutableComponent m ? m.colour() : 0xFFFFFF, true);
        }
    }
}
