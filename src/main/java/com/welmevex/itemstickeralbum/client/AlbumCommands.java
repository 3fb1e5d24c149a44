/*
 * Registers a client-only /stickeralbum command whose three branches rewrite the progress in
 * AlbumData directly, instead of waiting for the inventory scan in AlbumEvents. The fill branches
 * rebuild COLLECTED and COMPLETED from Groups.all(). Each branch then sets FINISHED and calls
 * markDirty, so the next save writes the new state to the world's file.
 */
package com.welmevex.itemstickeralbum.client;

import com.welmevex.itemstickeralbum.Groups;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;

/**
 * Client-side test commands for the album (typed into chat, never to the server).
 *
 * <ul>
 *   <li>{@code /stickeralbum fillall} - collect everything and finish the album
 *   <li>{@code /stickeralbum almost}  - collect everything except Dirt, stay unfinished
 *   <li>{@code /stickeralbum reset}   - empty the album for this world
 * </ul>
 */
@EventBusSubscriber(modid = "itemstickeralbum", value = Dist.CLIENT)
public final class AlbumCommands {
    private AlbumCommands() {}

    @SubscribeEvent
    public static void register(RegisterClientCommandsEvent e) {
        var d = e.getDispatcher();
        d.register(Commands.literal("stickeralbum")
                .then(Commands.literal("fillall").executes(c -> {
                    // Passing null skips nothing, because no item equals null, so every group
                    // lands in COMPLETED and allComplete() in AlbumEvents holds.
                    fill(null);
                    AlbumData.FINISHED = true;
                    AlbumData.markDirty();
                    Celebration.startFinale();
                    say(c.getSource(), "Every sticker collected. Enjoy the finale!");
                    return 1;
                }))
                .then(Commands.literal("almost").executes(c -> {
                    // Dirt's group stays out of COMPLETED. When dirt is later picked up, collect()
                    // in AlbumEvents finds that group complete, sees allComplete() is true and
                    // starts the finale.
                    fill(Items.DIRT);
                    AlbumData.FINISHED = false;
                    AlbumData.markDirty();
                    say(c.getSource(), "Everything is collected except Dirt. Get a dirt block to finish the album.");
                    return 1;
                }))
                .then(Commands.literal("reset").executes(c -> {
                    // After the reset, the next non-silent scan in AlbumEvents records whatever is
                    // in the inventory again, with the usual notifications.
                    AlbumData.COLLECTED.clear();
                    AlbumData.COMPLETED.clear();
                    AlbumData.FINISHED = false;
                    AlbumData.markDirty();
                    say(c.getSource(), "Album emptied.");
                    return 1;
                })));
    }

    /** Collect everything, optionally skipping one item (left uncollected). */
    private static void fill(Item except) {
        // Every item stamped in this call shares one timestamp.
        long now = System.currentTimeMillis();
        AlbumData.COLLECTED.clear();
        AlbumData.COMPLETED.clear();
        for (Groups.Group g : Groups.all()) {
            boolean all = true;
            for (Item it : g.items) {
                var id = BuiltInRegistries.ITEM.getKey(it);
                // An item with no registry id is skipped without clearing all, so it does not keep
                // its group out of COMPLETED.
                if (id == null) continue;
                if (it == except) {
                    all = false;
                    continue;
                }
                AlbumData.COLLECTED.put(id.toString(), now);
            }
            if (all) AlbumData.COMPLETED.add(g.key);
        }
        AlbumData.markDirty();
    }

    private static void say(CommandSourceStack src, String text) {
        src.sendSuccess(() -> Component.literal(text), false);
    }
}
