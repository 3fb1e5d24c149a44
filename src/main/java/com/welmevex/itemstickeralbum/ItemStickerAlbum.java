/*
 * Client-only mod entry point; its constructor registers the client config spec with the container
 * the loader passes in.
 */
package com.welmevex.itemstickeralbum;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

/**
 * Dist.CLIENT stops the loader from constructing this class on a dedicated server.
 */
@Mod(value = ItemStickerAlbum.MODID, dist = Dist.CLIENT)
public class ItemStickerAlbum {
    public static final String MODID = "itemstickeralbum";

    public ItemStickerAlbum(ModContainer container) {
        container.registerConfig(ModConfig.Type.CLIENT, Config.SPEC);
    }
}
