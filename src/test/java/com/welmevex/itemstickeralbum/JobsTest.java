/*
 * Plays each numbered job as a scripted session in the one game that start launches for this
 * class, and checks the console text the game prints back. Each test logs in to a world of its own
 * name, so saved progress does not carry over, and logs out at the end, so the next test starts
 * outside any world. Because the album reopens where it was left, tests reach a known page through
 * Game.openAlbum or the home key. Clicks use points in the book's space, which Game.at turns into
 * screen coordinates.
 */
package com.welmevex.itemstickeralbum;

import static com.welmevex.itemstickeralbum.Game.at;
import static com.welmevex.itemstickeralbum.Game.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welmevex.itemstickeralbum.client.AlbumKeys;
import com.welmevex.itemstickeralbum.client.AlbumScreen;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** One test a job of ../shared/JOBS.md, played in the stand-in game as a player would. */
class JobsTest {
    /**
     * Rows on the contents page, clicked to jump to the Birch and Stone groups.
     */
    private static final String BIRCH_ROW = at(160, 71), STONE_ROW = at(160, 258);
    /**
     * Console text printed while the game started, kept for the mod-loading check in job 1.
     */
    private static String startOutput;

    @BeforeAll
    static void start() throws Exception {
        startOutput = Game.start(null);
    }

    @Test
    void job1LoadsTheModWithItsConfigKeyAndLayers() throws Exception {
        assertTrue(startOutput.contains("mods: Tinworks, Amber Gems, Item Sticker Album"));
        // No config was given to start, so this file was written by the game itself, with the
        // comment and default for countCreativeMode.
        String toml = Files.readString(Game.dir.resolve("config/itemstickeralbum-client.toml"));
        assertTrue(toml.contains("# If false, items you take while in creative mode do not count"));
        assertTrue(toml.contains("countCreativeMode = true"));
        // The album key must be the only key mapping, and the two overlay layers must be
        // registered in this order.
        assertEquals(List.of(AlbumKeys.OPEN), Minecraft.getInstance().keyMappings);
        assertEquals("[itemstickeralbum:celebration, itemstickeralbum:new_sticker]",
                Minecraft.getInstance().gui.layers().keySet().toString());
    }

    @Test
    void job2AlbumKeyOpensAndClosesTheAlbum() {
        assertTrue(play("controls").contains("Item Sticker Album: Open Sticker Album = B"));
        // Logs in to a single-player world named Keys; the number becomes part of its save key, as
        // sp-Saved-7 in job 5 shows.
        play("login Keys 1");
        // The screen reports itself open on the tick after the key press.
        assertTrue(play("key b", "tick").contains("[screen] opened Item Sticker Album"));
        assertTrue(play("key b").contains("[screen] closed Item Sticker Album"));
        play("logout");
    }

    @Test
    void job3GroupsMakeThePagesOfTheContents() {
        String contents = play("login Groups 1") + Game.openAlbum();
        // Minecraft's material groups come first in sorted order with their collected/total
        // counts, out of 135 stickers in all.
        assertTrue(contents.contains("Contents | 0 of 135 stickers collected | Amethyst | 0/3 | Birch | 0/3 | Coal | 0/4"));
        assertTrue(contents.contains("Stone | 0/5 | White | 0/4 | Food & Drink | 0/7 | Music Discs | 0/2 |"));
        // Odds & Ends appears three times: once after Minecraft's shared pages, once after Amber
        // and once after Tin.
        assertTrue(contents.contains("| Banner Patterns | 0/2 | Pottery Sherds | 0/2 | Smithing Templates | 0/2 | Transport | 0/3"
                + " | Odds & Ends | 0/25 | Amber | 0/3 | Odds & Ends | 0/1 | Tin | 0/5 | Odds & Ends | 0/1 |"));
        play("logout");
    }

    @Test
    void job4CollectingShowsTheBadgeAndCelebratesACompleteGroup() {
        // The oak log is given before the first scan after login, which takes it silently, so no
        // overlay appears within 40 ticks; the stick given later raises the new-sticker badge.
        play("login Collect 1", "give oak_log");
        assertFalse(play("tick 40").contains("[gui]"));
        assertTrue(play("give stick", "tick 20").contains("[gui] itemstickeralbum:new_sticker appears"));
        // These three items make up the whole Birch group (0/3 in job 3), so collecting them plays
        // the complete sound and shows the celebration.
        String done = play("give birch_log", "give birch_planks", "give birch_slab", "tick 20");
        assertTrue(done.contains("[sound] itemstickeralbum:complete"));
        assertTrue(done.contains("[gui] itemstickeralbum:celebration appears: COLLECTION COMPLETE! | Birch"));
        play("logout");
    }

    @Test
    void job5ProgressIsSavedAndLoadedPerWorld() throws Exception {
        Path file = Game.dir.resolve("itemstickeralbum/sp-Saved-7.json");
        // After 40 ticks the apple is collected but not yet saved; the file only appears once more
        // ticks pass, 240 in all.
        play("login Saved 7", "give apple", "tick 40");
        assertFalse(Files.exists(file));
        play("tick 200");
        assertTrue(Files.readString(file).contains("minecraft:apple"));
        // Logging out saves straight away, without waiting for the delay.
        play("give bread", "tick 20", "logout");
        assertTrue(Files.readString(file).contains("minecraft:bread"));
        // A server world has an album of its own and starts empty; logging back in to the
        // single-player world loads both stickers again.
        assertTrue((play("join play.example.net") + Game.openAlbum()).contains("0 of 135 stickers collected"));
        assertTrue((play("logout", "login Saved 7") + Game.openAlbum()).contains("2 of 135 stickers collected"));
        play("logout");
    }

    @Test
    void job6TheBookOpensTurnsJumpsAndReopensAtTheSameSpread() {
        play("login Book 1");
        // The cover shows the player's name in capitals.
        assertTrue(play("key b", "tick").contains("[screen] STEVE's | ITEM STICKER BOOK | Collect them all!"));
        // The 60 ticks let the book finish opening, since key presses are not acted on while it
        // opens.
        play("tick 60", "key home", "tick 10");
        // Clicking a row plays the flip sound at once, and the new spread is printed once the turn
        // has finished, 10 ticks later.
        assertTrue(play("click " + BIRCH_ROW).contains("[sound] itemstickeralbum:flip"));
        assertTrue(play("tick 10").contains("[screen] Birch | Minecraft  -  0/3 |"));
        assertTrue(play("key right", "tick 10").contains("[screen] Coal | Minecraft  -  0/4 |"));
        assertTrue(play("key escape").contains("[screen] closed Item Sticker Album"));
        // Escape closed the album on the Coal spread, so opening it again shows Coal.
        assertTrue(play("key b", "tick 60").contains("[screen] Coal | Minecraft  -  0/4 |"));
        assertTrue(play("key home", "tick 10").contains("[screen] Contents |"));
        play("logout");
    }

    @Test
    void job7HoveringAStickerShowsItsTooltip() {
        play("login Tooltip 1", "tick 40");
        Game.openAlbum();
        play("click " + BIRCH_ROW, "tick 10");
        // The tooltip shows the item name, then its group and mod, then the collection state.
        assertTrue(play("move " + Game.FIRST_STICKER).contains("| Birch Log | Birch  -  Minecraft | Not collected yet"));
        // The collected line gives the day it was collected, in the same d MMM yyyy form, so
        // today's date is expected.
        String date = new SimpleDateFormat("d MMM yyyy").format(new Date());
        assertTrue(play("give birch_log", "tick 20").contains("| Birch Log | Birch  -  Minecraft | Collected " + date));
        play("logout");
    }

    @Test
    void job8ClickingAStickerOpensItsCard() {
        play("login Card 1");
        Game.openAlbum();
        // Opens the Iron group, then clicks the iron ingot's sticker on that spread to open its
        // card.
        play("click " + at(160, 190), "tick 10");
        String card = play("click " + at(253, 98));
        assertTrue(card.contains("| x | Iron Ingot | Minecraft | Not collected yet |"));
        assertTrue(card.contains("| How to get it | - Craft with Iron Block (makes 9) | - Craft with 9 x Iron Nugget | - Smelt Iron Ore in a furnace |"));
        // Only the first ways are listed; the rest are counted on one line, as ItemInfoTest checks
        // in detail.
        assertTrue(card.contains("| - ...and 3 more ways |"));
        assertTrue(card.contains("| What it is used for | Can be made into: Iron Block, Iron Sword, Iron Pickaxe,"));
        assertTrue(card.contains("| Details | Item | Stacks to 64 | Collection: Iron (15 stickers) |"));
        // A click outside the card closes only the card, and the same sticker opens it again; B
        // also closes just the card and leaves the album screen open.
        assertFalse(play("click " + at(20, 20)).contains("How to get it"));
        assertTrue(play("click " + at(253, 98)).contains("How to get it"));
        assertFalse(play("key b").contains("How to get it"));
        assertTrue(Minecraft.getInstance().screen instanceof AlbumScreen);
        play("logout");
    }

    @Test
    void job9ThePlayersDescriptionsWinOverTheBundledOnes() {
        play("login Describe 1");
        Game.openAlbum();
        play("click " + STONE_ROW, "tick 10");
        // The player's own description of stone replaces the bundled text.
        String stone = play("click " + Game.FIRST_STICKER);
        assertTrue(stone.contains("| My own stone. | How to get it |"));
        assertFalse(stone.contains("The grey rock"));
        // Birch has no entry in the player's file, so its bundled description is shown. Escape
        // first closes the stone card, then home returns to the contents.
        play("key escape", "key home", "tick 10", "click " + BIRCH_ROW, "tick 10");
        assertTrue(play("click " + Game.FIRST_STICKER).contains("| A pale trunk from the birch forest. |"));
        play("logout");
    }

    @Test
    void job10TheMissingReportListsUndescribedMinecraftItems() throws Exception {
        // Logging in and out of a world is enough to write the report. Stone is described by the
        // player's file, so it is not listed, and other namespaces and unobtainable items are left
        // out.
        play("login Report 1", "logout");
        List<String> missing = Files.readAllLines(Game.dir.resolve("itemstickeralbum/missing_descriptions.txt"));
        assertTrue(missing.contains("minecraft:oak_wood"));
        assertFalse(missing.contains("minecraft:stone"));
        assertTrue(missing.stream().noneMatch(id -> id.startsWith("tinworks:") || id.equals("minecraft:barrier")
                || id.equals("minecraft:pig_spawn_egg") || id.equals("minecraft:air")));
    }

    @Test
    void job11CommandsFillAlmostFillAndEmptyTheAlbum() {
        play("login Commands 1", "tick 40");
        // The almost command collects everything except dirt.
        assertTrue(play("chat /stickeralbum almost").contains(
                "[chat] Everything is collected except Dirt. Get a dirt block to finish the album."));
        // The last sticker plays the finale and the album-complete celebration in place of a group
        // celebration.
        String finale = play("give dirt", "tick 20");
        assertTrue(finale.contains("[sound] itemstickeralbum:finale"));
        assertTrue(finale.contains("[gui] itemstickeralbum:celebration appears: ALBUM COMPLETE! | Every sticker in the game is yours, Steve!"));
        assertFalse(finale.contains("COLLECTION COMPLETE!"));
        assertTrue(play("chat /stickeralbum reset").contains("[chat] Album emptied."));
        // only the dirt still held is found again
        assertTrue(Game.openAlbum().contains("1 of 135 stickers collected"));
        // B first closes the album that openAlbum left open, so that openAlbum can open it again
        // after the command.
        String fill = play("key b", "chat /stickeralbum fillall") + Game.openAlbum();
        assertTrue(fill.contains("[chat] Every sticker collected. Enjoy the finale!"));
        assertTrue(fill.contains("[sound] itemstickeralbum:finale"));
        assertTrue(fill.contains("135 of 135 stickers collected"));
        play("logout");
    }

    @Test
    void job12OverlaysDrawAboveTheAlbumAndSoundsComeFromSoundsJson() {
        // The album is open before the Birch group is completed, so the celebration must be drawn
        // over the album screen without closing it.
        play("login Overlay 1", "tick 40", "key b", "tick 60");
        String shown = play("give birch_log", "give birch_planks", "give birch_slab", "tick 20");
        assertTrue(Minecraft.getInstance().screen instanceof AlbumScreen);
        assertTrue(shown.contains("[gui] itemstickeralbum:celebration appears: COLLECTION COMPLETE! | Birch"));
        // Sounds are printed with the game sound that sounds.json maps each one to.
        assertTrue(shown.contains("[sound] itemstickeralbum:complete (minecraft:entity.player.levelup)"));
        assertTrue(play("key right").contains("[sound] itemstickeralbum:flip (minecraft:item.book.page_turn)"));
        play("logout");
    }
}
