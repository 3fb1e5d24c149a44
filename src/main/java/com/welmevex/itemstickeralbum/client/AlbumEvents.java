/*
 * Drives collection on the client. Once a second it scans the main inventory, armor, offhand and
 * the stack held on the cursor, records each new collectible item id in AlbumData, and checks
 * whether that item's group is now complete. A new item leads to one reaction: the finale when
 * every group is complete, a page celebration when only its group is, and otherwise the badge.
 * Login loads the world's data, clears both overlays and arms two silent scans; logout saves and
 * clears. The tick handler also opens the album screen on the OPEN key.
 */
package com.welmevex.itemstickeralbum.client;

import com.welmevex.itemstickeralbum.Config;
import com.welmevex.itemstickeralbum.Groups;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/**
 * Watches the player's inventory for new items and maintains the collection
 * state. Collection is keyed by item id.
 */
@EventBusSubscriber(modid = "itemstickeralbum", value = Dist.CLIENT)
public final class AlbumEvents {
    private AlbumEvents() {}

    private static int scanTimer;
    // number of upcoming scans that still record collections but suppress
    // notifications; right after logging in, anything already in the inventory
    // is an existing collection, not a find.
    private static int silentScans;

    @SubscribeEvent
    public static void onLogin(ClientPlayerNetworkEvent.LoggingIn e) {
        // Data is loaded first because onTick does nothing until loaded() is true.
        AlbumData.onLogin();
        ItemInfo.writeMissingReport();
        Celebration.clear();
        Badge.clear();
        // the first two scans after login stay silent
        silentScans = 2;
        // With the timer at zero, the first scan comes twenty ticks after login.
        scanTimer = 0;
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut e) {
        AlbumData.onLogout();
        Celebration.clear();
        Badge.clear();
    }

    @SubscribeEvent
    public static void onTick(ClientTickEvent.Post e) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null || !AlbumData.loaded()) return;

        AlbumData.tick();

        // The loop drains every queued press, and the album opens only when no other screen is
        // showing.
        while (AlbumKeys.OPEN.consumeClick()) {
            if (mc.screen == null) mc.setScreen(new AlbumScreen());
        }

        if (++scanTimer < 20) return;   // once a second
        scanTimer = 0;

        // The flag is read before the decrement: starting at 2, scans one and two are silent and
        // the third is not.
        boolean silent = silentScans > 0;
        if (silentScans > 0) silentScans--;

        // Silent scans skip the creative check, so items held at login are recorded even in
        // creative mode with countCreativeMode off.
        if (!silent && !Config.COUNT_CREATIVE.get() && mc.gameMode != null
                && mc.gameMode.getPlayerMode().isCreative()) return;

        Player p = mc.player;
        for (ItemStack s : p.getInventory().items) collect(s, silent);
        for (ItemStack s : p.getInventory().armor) collect(s, silent);
        for (ItemStack s : p.getInventory().offhand) collect(s, silent);
        collect(p.containerMenu.getCarried(), silent);

        if (silent) {
            // mark already complete groups without celebrating them
            for (Groups.Group g : Groups.all()) {
                // This catches groups whose items were all in COLLECTED already, for example from
                // the loaded file, because collect() only checks a group when one of its items is
                // new.
                if (complete(g)) AlbumData.COMPLETED.add(g.key);
            }
            if (allComplete() && !AlbumData.FINISHED) {
                AlbumData.FINISHED = true;
                AlbumData.markDirty();
            }
        }
    }

    /** Every group has every item: the finale is earned. */
    public static boolean allComplete() {
        // Reads COMPLETED only and does not recheck items; with no groups at all it returns true.
        for (Groups.Group gr : Groups.all()) {
            if (!AlbumData.COMPLETED.contains(gr.key)) return false;
        }
        return true;
    }

    private static boolean complete(Groups.Group g) {
        for (Item item : g.items) {
            var id = BuiltInRegistries.ITEM.getKey(item);
            if (id == null || !AlbumData.COLLECTED.containsKey(id.toString())) return false;
        }
        return true;
    }

    private static void collect(ItemStack s, boolean silent) {
        if (s.isEmpty()) return;
        var key = BuiltInRegistries.ITEM.getKey(s.getItem());
        if (key == null || !Groups.collectible(s.getItem(), key)) return;
        String id = key.toString();
        // Each id is recorded once, so it sets off at most one reaction.
        if (AlbumData.COLLECTED.containsKey(id)) return;

        AlbumData.COLLECTED.put(id, System.currentTimeMillis());
        AlbumData.markDirty();

        Minecraft mc = Minecraft.getInstance();
        Groups.Group g = Groups.of(s.getItem());
        // a group already marked complete is not celebrated again
        boolean done = g != null && !AlbumData.COMPLETED.contains(g.key) && complete(g);
        if (done) AlbumData.COMPLETED.add(g.key);
        if (silent || mc.player == null) return;
        if (done && allComplete()) {
            AlbumData.FINISHED = true;
            AlbumData.markDirty();
            Celebration.startFinale();
        } else if (done) {
            Celebration.start(g.title);
        } else {
            Badge.show();
        }
    }
}
