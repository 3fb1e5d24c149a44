/*
 * Declares the key that opens the album and registers it on the mod event bus. It also adds two
 * GUI layers, drawn above all others, that pass the scaled screen size to Celebration and Badge.
 * AlbumEvents polls OPEN each client tick.
 */
package com.welmevex.itemstickeralbum.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;
import org.lwjgl.glfw.GLFW;

/**
 * A key that opens the album, bindable in the controls menu.
 */
@EventBusSubscriber(modid = "itemstickeralbum", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class AlbumKeys {
    private AlbumKeys() {}

    /**
     * Defaults to B. The IN_GAME context limits conflict checks to other in-game bindings, and the
     * two strings are translation keys for the name and the category.
     */
    public static final KeyMapping OPEN = new KeyMapping(
            "key.itemstickeralbum.open", KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_B, "key.categories.itemstickeralbum");

    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent e) {
        e.register(OPEN);
    }

    // the celebration floats above every screen, including the album itself
    @SubscribeEvent
    public static void registerLayers(RegisterGuiLayersEvent e) {
        e.registerAboveAll(
                ResourceLocation.fromNamespaceAndPath("itemstickeralbum", "celebration"),
                (graphics, delta) -> Celebration.render(
                        graphics, graphics.guiWidth(), graphics.guiHeight()));
        // Registered after the celebration layer, so the badge draws on top of it.
        e.registerAboveAll(
                ResourceLocation.fromNamespaceAndPath("itemstickeralbum", "new_sticker"),
                (graphics, delta) -> Badge.render(
                        graphics, graphics.guiWidth(), graphics.guiHeight()));
    }
}
