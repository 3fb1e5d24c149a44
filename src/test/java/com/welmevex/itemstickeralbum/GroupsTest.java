/*
 * Tests the Groups helper directly in the running game. It covers how an item's path is cut down
 * to a material key, which registry items count as collectible, and how groups are ordered, keyed
 * and chosen. The game starts once for the class, and the extra edible boat must be in the item
 * registry before any test asks for the groups, since one test expects to find it under Transport.
 */
package com.welmevex.itemstickeralbum;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GroupsTest {
    @BeforeAll
    static void start() throws Exception {
        Game.start(null);
        // an edible boat, registered before the groups are first built
        BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace("sweet_boat"),
                new Item(new Item.Properties().food(new FoodProperties(2))));
    }

    /**
     * Looks an id up in the item registry; ResourceLocation.parse reads an id without a namespace,
     * such as sweet_boat, as minecraft.
     */
    private static Item item(String id) {
        return BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
    }

    private static boolean collectible(String id) {
        return Groups.collectible(item(id), ResourceLocation.parse(id));
    }

    @Test
    void materialKeyStripsKindAndFinishWords() {
        // The cases show a material found inside a longer word (charcoal), an adjective form
        // (golden), kind and finish words dropped (stairs, ore, crystals, bricks), dark dropped
        // before prismarine but kept in dark oak, and a doubled underscore read as a single space.
        assertEquals("coal", Groups.materialKey("charcoal"));
        assertEquals("gold", Groups.materialKey("golden_apple"));
        assertEquals("gold", Groups.materialKey("golden_pickaxe"));
        assertEquals("prismarine", Groups.materialKey("dark_prismarine_stairs"));
        assertEquals("prismarine", Groups.materialKey("prismarine_crystals"));
        assertEquals("iron", Groups.materialKey("deepslate_iron_ore"));
        assertEquals("glass pane", Groups.materialKey("glass_pane"));
        assertEquals("deepslate", Groups.materialKey("deepslate_bricks"));
        assertEquals("polished deepslate", Groups.materialKey("polished_deepslate"));
        assertEquals("dark oak", Groups.materialKey("dark_oak__planks"));
    }

    @Test
    void unobtainableBlocksAreLeftOutOnlyInTheMinecraftNamespace() {
        // Barrier is left out under minecraft but kept under tinworks, so the rule depends on the
        // namespace; air and spawn eggs are left out as well.
        assertFalse(collectible("minecraft:barrier"));
        assertTrue(collectible("tinworks:barrier"));
        assertFalse(collectible("minecraft:air"));
        assertFalse(collectible("minecraft:pig_spawn_egg"));
        assertTrue(collectible("minecraft:dirt"));
    }

    @Test
    void sharedPagesComeLastInAFixedOrderAndTheFirstMatchWins() {
        // Only minecraft groups are taken, so the last seven titles must be the shared pages in
        // exactly this order, and every title before them must already be in sorted order.
        List<String> titles = Groups.all().stream().filter(g -> g.ns.equals("minecraft")).map(g -> g.title).toList();
        assertEquals(List.of("Food & Drink", "Music Discs", "Banner Patterns", "Pottery Sherds", "Smithing Templates",
                "Transport", "Odds & Ends"), titles.subList(titles.size() - 7, titles.size()));
        assertEquals(titles.subList(0, titles.size() - 7).stream().sorted().toList(), titles.subList(0, titles.size() - 7));
        // Shared pages are keyed namespace:~Title and material groups namespace:material. The
        // edible boat must land on Transport, not Food & Drink, and the netherite upgrade template
        // on the netherite group, not Smithing Templates.
        assertEquals("minecraft:~Transport", Groups.of(item("sweet_boat")).key);
        assertEquals("minecraft:~Music Discs", Groups.of(item("music_disc_cat")).key);
        assertEquals("minecraft:netherite", Groups.of(item("netherite_upgrade_smithing_template")).key);
        assertEquals(Groups.total(), Groups.all().stream().mapToInt(g -> g.items.size()).sum());
    }

    @Test
    void modsFollowMinecraftByDisplayName() {
        // Minecraft comes first and the other mods follow by their display names; distinct keeps
        // each name at its first appearance.
        assertEquals(List.of("Minecraft", "Amber Gems", "Tinworks"),
                Groups.all().stream().map(g -> g.modName).distinct().toList());
    }
}
