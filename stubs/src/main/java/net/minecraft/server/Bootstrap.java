// Stand-in for the game, not the game: fills the item registry, the English item names and the recipes
// from the stand-in's one data file, standin/vanilla_slice.txt, which says its own format.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.JukeboxPlayable;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.crafting.BlastingRecipe;
import net.minecraft.world.item.crafting.CampfireCookingRecipe;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.item.crafting.SmithingTransformRecipe;
import net.minecraft.world.item.crafting.SmokingRecipe;
import net.minecraft.world.item.crafting.StonecutterRecipe;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.moddiscovery.ModInfo;

public final class Bootstrap {
    private Bootstrap() {}

    /**
     * The game's Bootstrap.bootStrap takes no argument and reads no recipes; this one reads a
     * bundled data file and replaces the recipes of the given manager.
     */
    public static void bootStrap(RecipeManager recipes) throws IOException {
        BuiltInRegistries.ITEM.getKey(Items.AIR);   // air and dirt register first, as the game's own items do
        List<RecipeHolder<?>> list = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(
                Bootstrap.class.getResourceAsStream("/standin/vanilla_slice.txt"), StandardCharsets.UTF_8))) {
            for (String line = r.readLine(); line != null; line = r.readLine()) {
                String[] w = line.strip().split(" +");
                if (w[0].isEmpty() || w[0].startsWith("#")) continue;
                switch (w[0]) {
                    // NeoForge fills ModList while it loads mods; here each mod line adds one
                    // container to it.
                    case "mod" -> ModList.get().add(new ModContainer(new ModInfo(w[1],
                            String.join(" ", Arrays.copyOfRange(w, 2, w.length)))));
                    case "item", "block", "sword", "tool", "armor", "egg" -> item(w);
                    // Recipes get made-up ids recipe_0, recipe_1 and so on in file order, where
                    // the game takes each recipe's id from its data file's path.
                    default -> list.add(new RecipeHolder<>(
                            ResourceLocation.withDefaultNamespace("recipe_" + list.size()), recipe(w)));
                }
            }
        }
        recipes.replaceRecipes(list);
        // The game takes item names from its language files; this stub makes one up from the id
        // path for any item still without one.
        for (Item item : BuiltInRegistries.ITEM) {
            if (!Language.getInstance().has(item.getDescriptionId())) {
                Language.getInstance().put(item.getDescriptionId(), words(BuiltInRegistries.ITEM.getKey(item).getPath()));
            }
        }
    }

    /** "iron_ingot" to "Iron Ingot". */
    private static String words(String path) {
        StringBuilder sb = new StringBuilder();
        for (String w : path.split("_")) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(w.substring(0, 1).toUpperCase(Locale.ROOT)).append(w.substring(1));
        }
        return sb.toString();
    }

    /** kind id [stack=N] [uses=N] [defence=N] [food=N] [disc] [name=Two_Words] */
    private static void item(String[] w) {
        Item.Properties p = new Item.Properties();
        int defence = 0;
        String name = null;
        for (int i = 2; i < w.length; i++) {
            String[] kv = w[i].split("=", 2);
            switch (kv[0]) {
                case "stack" -> p.stacksTo(Integer.parseInt(kv[1]));
                case "uses" -> p.durability(Integer.parseInt(kv[1]));
                case "defence" -> defence = Integer.parseInt(kv[1]);
                case "food" -> p.food(new FoodProperties(Integer.parseInt(kv[1])));
                case "disc" -> p.stacksTo(1).component(DataComponents.JUKEBOX_PLAYABLE, new JukeboxPlayable(w[1]));
                case "name" -> name = kv[1].replace('_', ' ');
                default -> throw new IllegalArgumentException("Unknown item property " + w[i]);
            }
        }
        Item item = switch (w[0]) {
            case "block" -> new BlockItem(p);
            case "sword" -> new SwordItem(p);
            case "tool" -> new DiggerItem(p);
            case "armor" -> new ArmorItem(defence, p);
            case "egg" -> new SpawnEggItem(p);
            default -> new Item(p);
        };
        BuiltInRegistries.ITEM.register(ResourceLocation.parse(w[1]), item);
        if (name != null) Language.getInstance().put(item.getDescriptionId(), name);
    }

    /** type result[*count] [WxH] ingredients; an ingredient is id, id|id for alternatives, or - for none. */
    private static Recipe<?> recipe(String[] w) {
        String[] res = w[1].split("\\*");
        ItemStack result = new ItemStack(item(res[0]), res.length > 1 ? Integer.parseInt(res[1]) : 1);
        int from = w[0].equals("shaped") ? 3 : 2;
        List<Ingredient> ings = new ArrayList<>();
        for (int i = from; i < w.length; i++) {
            ings.add(w[i].equals("-") ? Ingredient.EMPTY
                    : Ingredient.of(Arrays.stream(w[i].split("\\|")).map(Bootstrap::item).toArray(Item[]::new)));
        }
        return switch (w[0]) {
            case "shaped" -> {
                String[] size = w[2].split("x");
                yield new ShapedRecipe(Integer.parseInt(size[0]), Integer.parseInt(size[1]), ings, result);
            }
            case "shapeless" -> new ShapelessRecipe(ings, result);
            case "special" -> new CustomRecipe(ings, result);
            case "smelting" -> new SmeltingRecipe(ings.get(0), result);
            case "blasting" -> new BlastingRecipe(ings.get(0), result);
            case "smoking" -> new SmokingRecipe(ings.get(0), result);
            case "campfire" -> new CampfireCookingRecipe(ings.get(0), result);
            case "stonecutting" -> new StonecutterRecipe(ings.get(0), result);
            case "smithing" -> new SmithingTransformRecipe(ings.get(0), ings.get(1), ings.get(2), result);
            default -> throw new IllegalArgumentException("Unknown recipe type " + w[0]);
        };
    }

    private static Item item(String id) {
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
        if (item == null) throw new IllegalArgumentException("Unknown item " + id);
        return item;
    }
}
