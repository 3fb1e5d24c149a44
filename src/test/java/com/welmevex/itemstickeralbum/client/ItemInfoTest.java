/*
 * Checks ItemInfo's recipe lines, used-for lists, grids and descriptions, both against the game's
 * loaded recipes and against small recipe sets that withRecipes swaps in. withRecipes copies the
 * level's recipes, replaces them with the given ones named test_0, test_1 and so on, and restores
 * the copy in finally, so a failed assertion still leaves the real recipes in place for the later
 * tests. A world must be logged in first, because the recipe manager is read from Minecraft's
 * level.
 */
package com.welmevex.itemstickeralbum.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welmevex.itemstickeralbum.Game;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.BlastingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ItemInfoTest {
    @BeforeAll
    static void start() throws Exception {
        Game.start(null);
        Game.play("login Recipes 1");
    }

    private static Item item(String id) {
        return BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
    }

    /** Runs the check with only these recipes known, then gives the game its own back. */
    private static void withRecipes(List<Recipe<?>> recipes, Runnable check) {
        RecipeManager manager = Minecraft.getInstance().level.getRecipeManager();
        // The recipes are copied into a new list before the swap, so the restore does not depend
        // on what getRecipes returns after the replacement.
        List<RecipeHolder<?>> own = new ArrayList<>(manager.getRecipes());
        manager.replaceRecipes(IntStream.range(0, recipes.size()).<RecipeHolder<?>>mapToObj(
                i -> new RecipeHolder<>(ResourceLocation.withDefaultNamespace("test_" + i), recipes.get(i))).toList());
        try {
            check.run();
        } finally {
            manager.replaceRecipes(own);
        }
    }

    private static Recipe<?> sticksFrom(String id) {
        // A one-ingredient shapeless recipe that makes four sticks.
        return new ShapelessRecipe(List.of(Ingredient.of(item(id))), new ItemStack(item("stick"), 4));
    }

    @Test
    void atMostFiveWaysThenHowManyMore() {
        // Iron ingot has eight ways in the game: five lines are shown, and the sixth counts the
        // other three.
        List<String> ways = ItemInfo.madeFrom(item("iron_ingot"));
        assertEquals(6, ways.size());
        assertEquals("...and 3 more ways", ways.get(5));
    }

    @Test
    void identicalLinesCollapseAndSpecialRecipesAreLeftOut() {
        Ingredient ore = Ingredient.of(item("iron_ore"));
        ItemStack ingot = new ItemStack(item("iron_ingot"));
        // The two identical smelting recipes give a single line; blasting gets its own line naming
        // the blast furnace.
        withRecipes(List.of(new SmeltingRecipe(ore, ingot), new SmeltingRecipe(ore, ingot), new BlastingRecipe(ore, ingot)),
                () -> assertEquals(List.of("Smelt Iron Ore in a furnace", "Smelt Iron Ore in a blast furnace"),
                        ItemInfo.madeFrom(item("iron_ingot"))));
        // Firework rockets get an empty list, because their recipe is left out as special.
        assertEquals(List.of(), ItemInfo.madeFrom(item("firework_rocket")));
    }

    @Test
    void linesNameEachKindOfRecipe() {
        // An ingredient that takes many items reads as any planks, a needed count as 2 x, and a
        // result count above one as (makes 4).
        assertEquals(List.of("Craft with 2 x any planks (makes 4)"), ItemInfo.madeFrom(item("stick")));
        assertEquals(List.of("Cut Stone at a stonecutter (makes 2)"), ItemInfo.madeFrom(item("stone_slab")));
        assertEquals(List.of("At a smithing table: Netherite Upgrade Smithing Template + Diamond Sword + Netherite Ingot"),
                ItemInfo.madeFrom(item("netherite_sword")));
        // Entries 1 and 2 are the smoker and campfire lines; another line comes before them.
        assertEquals(List.of("Cook Beef in a smoker", "Cook Beef on a campfire"),
                ItemInfo.madeFrom(item("cooked_beef")).subList(1, 3));
        assertEquals(List.of("Netherite Sword"), ItemInfo.usedFor(item("diamond_sword")));
    }

    @Test
    void usedForNamesAtMostFourteen() {
        List<Recipe<?>> recipes = new ArrayList<>();
        List<Item> results = new ArrayList<>();
        BuiltInRegistries.ITEM.forEach(results::add);
        // Twenty recipes each turn a stick into a different registry item, starting from the third
        // item. The game's own recipes are swapped out, so these are the only uses of stick.
        for (Item result : results.subList(2, 22)) {
            recipes.add(new ShapelessRecipe(List.of(Ingredient.of(item("stick"))), new ItemStack(result)));
        }
        withRecipes(recipes, () -> {
            String line = ItemInfo.usedFor(item("stick")).get(0);
            // The line reads as thirteen names, then a fourteenth name joined to " and 6 more", so
            // splitting on ", " gives 14 parts: 14 named plus 6 more covers the 20 recipes.
            assertTrue(line.startsWith("Oak Log, Oak Wood, ") && line.endsWith(" and 6 more"));
            assertEquals(14, line.split(", ").length);
        });
    }

    @Test
    void gridsRepackSmallShapesAndSkipDuplicates() {
        ItemInfo.Grid table = ItemInfo.grids(item("crafting_table")).get(0);
        // The crafting table's 2x2 shape is packed into the top-left of the 3x3 grid, in cells 0,
        // 1, 3 and 4.
        assertEquals(List.of(0, 1, 3, 4), IntStream.range(0, 9).filter(i -> !table.cells()[i].isEmpty()).boxed().toList());
        Ingredient planks = Ingredient.of(item("oak_planks"));
        Recipe<?> shaped = new ShapedRecipe(1, 2, List.of(planks, planks), new ItemStack(item("stick"), 4));
        withRecipes(List.of(shaped, shaped, sticksFrom("oak_log"), sticksFrom("birch_log"), sticksFrom("bone")), () -> {
            List<ItemInfo.Grid> grids = ItemInfo.grids(item("stick"));
            // Five recipes give three grids; the shaped recipe given twice yields only one.
            assertEquals(3, grids.size());
            // The second grid is the oak log recipe, with its single ingredient in the first cell.
            assertEquals(item("oak_log"), grids.get(1).cells()[0].getItems()[0].getItem());
        });
    }

    @Test
    void valuesThatAreNotTextAreSkippedOrRead() {
        // Bread's entry in the player's file is an object, so it is skipped and the bundled text
        // is used; rail's number 7 is read as the text "7".
        assertEquals("A loaf baked from three wheat.", ItemInfo.description(item("bread")));
        assertEquals("7", ItemInfo.description(item("rail")));
    }
}
