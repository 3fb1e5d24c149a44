/*
 * Supplies the text shown for a sticker: a description looked up by item id, lines for how the
 * item is made and what it makes, up to three crafting grids for display, and a collection line.
 * Descriptions are read lazily on the first description() call into a shared map, bundled entries
 * first and then the user file, so user entries replace bundled ones. The recipe methods scan the
 * client level's recipe manager on every call and return empty results when no level is loaded.
 * madeFrom() formats each recipe through describe(), which relies on nameOf(), join() and the
 * per-recipe smithing cache.
 */
package com.welmevex.itemstickeralbum.client;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welmevex.itemstickeralbum.Groups;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.BlastingRecipe;
import net.minecraft.world.item.crafting.CampfireCookingRecipe;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.minecraft.world.item.crafting.SmokingRecipe;
import net.minecraft.world.item.crafting.StonecutterRecipe;
import net.neoforged.fml.loading.FMLPaths;

/**
 * Human descriptions + recipe info for each sticker. Description text comes from
 * {@code descriptions.json} (merged from the bundled resource and the user overrides at
 * {@code <gamedir>/itemstickeralbum/descriptions.json}); recipes are computed on demand
 * from the client's loaded recipe manager.
 */
public final class ItemInfo {
    /**
     * Maps an item id string to its text; null until the first description() call fills it.
     */
    private static Map<String, String> descriptions;

    /** Per smithing recipe, the option stacks for [template, base, addition] (cached). */
    private static final Map<Recipe<?>, List<List<ItemStack>>> SMITHING = new IdentityHashMap<>();

    private ItemInfo() {}

    public static String description(Item item) {
        if (descriptions == null) loadDescriptions();
        var id = BuiltInRegistries.ITEM.getKey(item);
        // Returns null when the id has no entry, including when neither source could be loaded.
        return id == null ? null : descriptions.get(id.toString());
    }

    // --- Missing report ------------------------------------------------------

    private static boolean reported;

    /** Once per session: write a file listing collectible stickers without a description. */
    public static void writeMissingReport() {
        if (reported) return;
        // Set before the write, so a failed write is not retried in the same session.
        reported = true;
        try {
            StringBuilder sb = new StringBuilder();
            for (Item it : BuiltInRegistries.ITEM) {
                var id = BuiltInRegistries.ITEM.getKey(it);
                // Only items in the minecraft namespace that Groups counts as collectible are
                // checked.
                if (id == null || !id.getNamespace().equals("minecraft")) continue;
                if (!Groups.collectible(it, id)) continue;
                if (description(it) == null) sb.append(id).append('\n');
            }
            var f = FMLPaths.GAMEDIR.get().resolve("itemstickeralbum").resolve("missing_descriptions.txt");
            Files.createDirectories(f.getParent());
            // Overwrites any earlier report with one id per line; an empty file means every
            // checked item had a description.
            Files.writeString(f, sb.toString());
        } catch (Exception ignored) {}
    }

    private static void loadDescriptions() {
        descriptions = new HashMap<>();
        Gson gson = new Gson();
        // 1) the bundled set
        try (var r = new InputStreamReader(
                ItemInfo.class.getResourceAsStream("/assets/itemstickeralbum/descriptions.json"),
                StandardCharsets.UTF_8)) {
            // Any failure reading or parsing this source is ignored, leaving the map without its
            // entries.
            read(gson.fromJson(r, JsonObject.class));
        } catch (Exception ignored) {}
        // 2) the user's local additions/overrides win
        Path extra = FMLPaths.GAMEDIR.get().resolve("itemstickeralbum").resolve("descriptions.json");
        if (Files.exists(extra)) {
            try (var r = Files.newBufferedReader(extra)) {
                // Read second, so its put() calls overwrite bundled entries that have the same
                // key.
                read(gson.fromJson(r, JsonObject.class));
            } catch (Exception ignored) {}
        }
    }

    private static void read(JsonObject o) {
        if (o == null) return;
        for (var e : o.entrySet()) {
            // Only primitive values are kept; objects and arrays under a key are skipped.
            if (e.getValue().isJsonPrimitive()) descriptions.put(e.getKey(), e.getValue().getAsString());
        }
    }

    // --- Recipes -------------------------------------------------------------

    /** Result item -> list of recipe one-liners ("Smelt Iron Ore in a furnace"). */
    public static List<String> madeFrom(Item item) {
        List<String> out = new ArrayList<>();
        ClientLevel level = Minecraft.getInstance().level;
        if (level == null) return out;
        RegistryAccess ra = level.registryAccess();
        Set<String> seen = new LinkedHashSet<>();
        int extra = 0;
        // Each non-special recipe whose result is this item becomes one line, and identical lines
        // from different recipes collapse into one through the set.
        for (RecipeHolder<?> holder : level.getRecipeManager().getRecipes()) {
            Recipe<?> r = holder.value();
            if (r.isSpecial()) continue;
            ItemStack res;
            try { res = r.getResultItem(ra); } catch (Exception e) { continue; }
            if (res.isEmpty() || !res.is(item)) continue;
            String d = describe(r, ra);
            if (d == null || !seen.add(d)) continue;
            // Example: 7 distinct lines take seen to sizes 6 and 7, so extra is 2 and the output
            // is the first 5 lines plus "...and 2 more ways".
            if (seen.size() > 5) extra++; // turn a needlessly long list into "...and N more ways"
        }
        int n = 0;
        // seen holds every line in insertion order; only the first five are copied out.
        for (String s : seen) {
            if (n++ >= 5) break;
            out.add(s);
        }
        if (extra > 0) out.add("...and " + extra + " more ways");
        return out;
    }

    /**
     * Cells form a 3x3 grid in row-major order, with Ingredient.EMPTY in blank cells.
     */
    public record Grid(Ingredient[] cells, ItemStack result) {}

    /** Up to 3 shaped/shapeless crafting grids that produce this item, for a 3x3 display. */
    public static List<Grid> grids(Item item) {
        List<Grid> out = new ArrayList<>();
        ClientLevel level = Minecraft.getInstance().level;
        if (level == null) return out;
        RegistryAccess ra = level.registryAccess();
        Set<String> seen = new LinkedHashSet<>();
        for (RecipeHolder<?> holder : level.getRecipeManager().getRecipes()) {
            Recipe<?> r = holder.value();
            // Checked before each recipe, so the scan ends once three grids have been kept.
            if (out.size() >= 3) break;
            if (r.isSpecial() || !(r instanceof CraftingRecipe)) continue;
            ItemStack res;
            try {
                res = r.getResultItem(ra);
            } catch (Exception e) { continue; }
            if (res.isEmpty() || !res.is(item)) continue;

            Ingredient[] cells = new Ingredient[9];
            for (int i = 0; i < 9; i++) cells[i] = Ingredient.EMPTY;
            NonNullList<Ingredient> ings = r.getIngredients();
            if (r instanceof ShapedRecipe sr) {
                int w = sr.getWidth(), h = sr.getHeight();
                // Shapes wider or taller than the 3x3 display are skipped.
                if (w > 3 || h > 3) continue;
                for (int row = 0; row < h; row++)
                    for (int col = 0; col < w; col++) {
                        // Ingredients are indexed by the recipe's own width. Example: in a 2x2
                        // recipe, row 1 column 1 is ingredient 3 and lands in display cell 4.
                        int i = row * w + col;
                        if (i < ings.size()) cells[row * 3 + col] = ings.get(i);
                    }
            } else {
                if (ings.size() > 9) continue;
                // Shapeless ingredients fill the cells in order from the top left.
                for (int i = 0; i < ings.size(); i++) cells[i] = ings.get(i);
            }
            StringBuilder key = new StringBuilder();
            // The key uses only each cell's first option, so recipes whose first options share the
            // same layout count as duplicates and only the first is kept.
            for (Ingredient c : cells) key.append(c.isEmpty() ? "-" : c.getItems()[0].getItem().toString()).append(',');
            if (seen.add(key.toString())) out.add(new Grid(cells, res));
        }
        return out;
    }

    /**
     * The chain in the other direction: what this sticker is used to make, derived
     * straight from recipes. Returns one line, or an empty list when nothing else is
     * made from it.
     */
    public static List<String> usedFor(Item item) {
        ClientLevel level = Minecraft.getInstance().level;
        List<String> out = new ArrayList<>();
        if (level == null) return out;
        RegistryAccess ra = level.registryAccess();
        ItemStack stack = new ItemStack(item);
        Set<String> names = new LinkedHashSet<>();
        for (RecipeHolder<?> holder : level.getRecipeManager().getRecipes()) {
            Recipe<?> r = holder.value();
            if (r.isSpecial()) continue;
            boolean uses = false;
            // The stack counts as used when any of the three smithing slots accepts it; for other
            // recipes, any non-empty ingredient that accepts it is enough.
            if (r instanceof SmithingRecipe sr) {
                uses = sr.isTemplateIngredient(stack) || sr.isBaseIngredient(stack) || sr.isAdditionIngredient(stack);
            } else {
                for (Ingredient ing : r.getIngredients()) {
                    if (!ing.isEmpty() && ing.test(stack)) { uses = true; break; }
                }
            }
            if (!uses) continue;
            try {
                ItemStack res = r.getResultItem(ra);
                // Results equal to the item itself are left out, and results are deduplicated by
                // display name in the order the recipes are scanned.
                if (!res.isEmpty() && !res.is(item)) names.add(res.getHoverName().getString());
            } catch (Exception ignored) {}
        }
        if (names.isEmpty()) return out;
        List<String> list = new ArrayList<>(names);
        int shown = Math.min(list.size(), 14);
        String text = String.join(", ", list.subList(0, shown));
        // Example: 20 names give the first 14 joined by commas, followed by " and 6 more".
        if (list.size() > shown) text += " and " + (list.size() - shown) + " more";
        out.add(text);
        return out;
    }

    /** "Collection: <title> (<n> stickers)", or empty when the item is in no group. */
    public static String groupLine(Item item) {
        var g = Groups.of(item);
        // The sticker count is the size of the group's item list.
        return g == null ? "" : "Collection: " + g.title + " (" + g.items.size() + " stickers)";
    }

    /** Smithing recipes aren't "getIngredients()"; gather the option stacks for separate slots. */
    private static List<List<ItemStack>> smithing(SmithingRecipe sr) {
        // Keyed by recipe identity. The first call for a recipe tests every registered item
        // against all three slots; later calls reuse the lists in template, base, addition order.
        return SMITHING.computeIfAbsent(sr, k -> {
            List<ItemStack> t = new ArrayList<>(), b = new ArrayList<>(), a = new ArrayList<>();
            for (Item it : BuiltInRegistries.ITEM) {
                ItemStack s = new ItemStack(it);
                if (sr.isTemplateIngredient(s)) t.add(s);
                if (sr.isBaseIngredient(s)) b.add(s);
                if (sr.isAdditionIngredient(s)) a.add(s);
            }
            return List.of(t, b, a);
        });
    }

    /** The option's name, or "any <last word>" when the slot accepts several items. */
    private static String nameOf(ItemStack[] options) {
        if (options.length == 0) return null;
        String n = options[0].getHoverName().getString();
        // Example: options Oak Planks and Birch Planks give "any planks"; a one-word name is used
        // whole after "any".
        return options.length > 1
                ? "any " + (n.contains(" ") ? n.substring(n.lastIndexOf(' ') + 1).toLowerCase() : n)
                : n;
    }

    private static String join(Map<String, Integer> parts) {
        List<String> out = new ArrayList<>();
        for (var e : parts.entrySet()) {
            // Example: {Iron Ingot=3, Stick=1} becomes "3 x Iron Ingot, Stick", in insertion
            // order.
            out.add(e.getValue() > 1 ? e.getValue() + " x " + e.getKey() : e.getKey());
        }
        return String.join(", ", out);
    }

    private static String describe(Recipe<?> r, RegistryAccess ra) {
        ItemStack res;
        try { res = r.getResultItem(ra); } catch (Exception e) { return null; }
        // The count suffix is appended only to stonecutter and crafting lines.
        String makes = res.getCount() > 1 ? " (makes " + res.getCount() + ")" : "";

        // Smithing is handled first, from the cached slot lists. Empty slots are dropped, and the
        // result is null when all three are empty.
        if (r instanceof SmithingRecipe sr) {
            List<String> names = new ArrayList<>();
            for (List<ItemStack> l : smithing(sr)) {
                if (!l.isEmpty()) names.add(nameOf(l.toArray(new ItemStack[0])));
            }
            return names.isEmpty() ? null : "At a smithing table: " + String.join(" + ", names);
        }

        Map<String, Integer> parts = new LinkedHashMap<>();
        for (Ingredient ing : r.getIngredients()) {
            if (ing.isEmpty()) continue;
            String n = nameOf(ing.getItems());
            // Identical slot names are counted rather than repeated, so a recipe with three Iron
            // Ingot slots reads "3 x Iron Ingot".
            if (n != null) parts.merge(n, 1, Integer::sum);
        }
        if (parts.isEmpty()) return null;
        String what = join(parts);
        if (r instanceof SmeltingRecipe) return "Smelt " + what + " in a furnace";
        if (r instanceof BlastingRecipe) return "Smelt " + what + " in a blast furnace";
        if (r instanceof SmokingRecipe) return "Cook " + what + " in a smoker";
        if (r instanceof CampfireCookingRecipe) return "Cook " + what + " on a campfire";
        if (r instanceof StonecutterRecipe) return "Cut " + what + " at a stonecutter" + makes;
        if (r instanceof CraftingRecipe) return "Craft with " + what + makes;
        // Recipe types not matched above yield null, which madeFrom() skips.
        return null;
    }
}
