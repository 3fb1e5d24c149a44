package com.welmevex.itemstickeralbum;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;
import net.neoforged.fml.ModList;

/**
 * The sticker groups: one per wood type, stone, colour, ore, and so on, drawn
 * from whatever the player has installed. Groups are built per mod; materials
 * with too few items are gathered into small shared pages.
 */
public final class Groups {

    /**
     * One group is one page. {@code key} identifies it in saved progress;
     * {@code title} is the page title.
     */
    public static final class Group {
        public final String key;        // "minecraft:iron", "minecraft:~Odds & Ends" - for humans and saves
        public final String title;      // shown as the page title
        public final String ns;         // real namespace of the items
        public final String modName;    // real mod name
        public final List<Item> items = new ArrayList<>();

        Group(String key, String title, String ns, String modName) {
            this.key = key;
            this.title = title;
            this.ns = ns;
            this.modName = modName;
        }
    }

    // Words that say what KIND of thing an item is. They are stripped when naming
    // the material, so birch fences, birch stairs and birch trapdoors all share
    // one "birch" page.
    private static final Set<String> STRONG = Set.of(
            "ingot", "nugget", "block", "ore", "stairs", "slab", "wall", "fence", "gate",
            "door", "trapdoor", "button", "pressure", "plate", "sign", "hanging", "boat",
            "chest", "planks", "log", "wood", "leaves", "sapling",
            "pickaxe", "axe", "shovel", "hoe", "sword", "helmet", "chestplate", "leggings", "boots", "horse", "armor",
            "bricks", "brick", "tiles", "tile", "pillar", "bars",
            "bed", "carpet", "wool", "concrete", "powder", "glazed", "terracotta", "stained", "glass", "pane",
            "shulker", "box", "candle", "dye", "banner", "pattern",
            "music", "disc", "smithing", "template", "upgrade", "pottery", "sherd", "spawn", "egg", "bucket", "of",
            "the", "lamp", "torch", "lantern", "campfire", "rail", "minecart",
            "stem", "hyphae", "roots", "fungus", "wart", "item", "frame", "head", "skull", "shield", "bundle",
            // product words, so e.g. prismarine_crystals fold into "prismarine"
            "bottle", "lazuli", "shard", "dust", "crystals", "scrap");

    // Finish / state words: ignored when naming the material, so deepslate_iron_ore is "iron".
    private static final Set<String> WEAK = Set.of(
            "deepslate", "polished", "smooth", "cracked", "mossy", "chiseled", "cut", "stripped", "waxed",
            "exposed", "weathered", "oxidized", "raw", "infested", "cooked", "chiselled",
            "big", "small", "potted", "wet", "dry");

    // Blocks that cannot be obtained normally - never counted in the total.
    private static final Set<String> NOT_COLLECTIBLE = Set.of(
            "barrier", "light", "structure_void", "structure_block", "jigsaw", "debug_stick", "bedrock",
            "end_portal_frame", "spawner", "knowledge_book", "command_block", "chain_command_block",
            "repeating_command_block", "command_block_minecart", "petrified_oak_slab", "reinforced_deepslate",
            "budding_amethyst", "infested_stone", "infested_cobblestone", "infested_deepslate",
            "infested_stone_bricks", "infested_mossy_stone_bricks", "infested_cracked_stone_bricks",
            "infested_chiseled_stone_bricks", "farmland", "trial_spawner", "vault", "test_block",
            "test_instance_block", "air");

    private Groups() {
    }

    /**
     * Materials with fewer than this many items (so 1 or 2) go to the shared pages instead of
     * getting their own.
     */
    private static final int MIN_GROUP = 3;

    /**
     * Built once, on first use, from the item registry as it stands then. Items registered later
     * never join. groups doubles as the "built" flag.
     */
    private static List<Group> groups;            // display order
    private static Map<Item, Group> byItem;
    private static int total;

    /**
     * These accessors share the class lock, so two threads can never both build the tables.
     */
    public static synchronized List<Group> all() {
        ensureBuilt();
        return groups;
    }

    public static synchronized Group of(Item item) {
        ensureBuilt();
        return byItem.get(item);
    }

    /** Items the album will ever ask for. Everything else can never be collected. */
    public static synchronized int total() {
        ensureBuilt();
        return total;
    }

    /**
     * The NOT_COLLECTIBLE list applies only to the minecraft namespace, so a mod item whose path
     * is "barrier" still counts. Air and spawn eggs never count.
     */
    public static boolean collectible(Item item, ResourceLocation id) {
        if (item == Items.AIR || item instanceof SpawnEggItem) return false;
        return !id.getNamespace().equals("minecraft") || !NOT_COLLECTIBLE.contains(id.getPath());
    }

    /**
     * Callers hold the class lock.
     */
    private static void ensureBuilt() {
        if (groups != null) return;

        // Linked maps keep registry order, so pages within a mod and items within a page follow
        // registration order.
        Map<String, Map<String, List<Item>>> byNs = new LinkedHashMap<>();
        for (var entry : BuiltInRegistries.ITEM.entrySet()) {
            ResourceLocation id = entry.getKey().location();
            Item item = entry.getValue();
            if (!collectible(item, id)) continue;
            byNs.computeIfAbsent(id.getNamespace(), k -> new LinkedHashMap<>())
                    .computeIfAbsent(materialKey(id.getPath()), k -> new ArrayList<>())
                    .add(item);
        }

        List<Group> out = new ArrayList<>();
        Map<Item, Group> index = new HashMap<>();
        int count = 0;

        List<String> namespaces = new ArrayList<>(byNs.keySet());
        // Minecraft sorts first because its key is the empty string. Other mods sort by lowercased
        // display name. Ties keep registry order, since List.sort is stable.
        namespaces.sort(Comparator.comparing(
                name -> name.equals("minecraft") ? "" : modName(name).toLowerCase(Locale.ROOT)));

        for (String ns : namespaces) {
            String mod = modName(ns);
            Map<String, List<Item>> keys = byNs.get(ns);

            // materials with at least MIN_GROUP items get their own page; the rest
            // are gathered by what they are
            TreeMap<String, Group> big = new TreeMap<>();   // sorted by title
            Map<String, Group> buckets = new LinkedHashMap<>();

            for (var keyEntry : keys.entrySet()) {
                List<Item> items = keyEntry.getValue();
                if (items.size() >= MIN_GROUP) {
                    Group g = new Group(ns + ":" + keyEntry.getKey(), titleCase(keyEntry.getKey()), ns, mod);
                    g.items.addAll(items);
                    // The key is appended so no two materials share a map slot. For example, title
                    // "Iron" and key "minecraft:iron" give "ironminecraft:iron".
                    big.put(g.title.toLowerCase(Locale.ROOT) + g.key, g);
                } else {
                    for (Item item : items) {
                        String bucketName = bucket(item);
                        // "~" cannot appear in a registry path, so a shared page key never clashes
                        // with a material key.
                        buckets.computeIfAbsent(bucketName,
                                k -> new Group(ns + ":~" + k, k, ns, mod)).items.add(item);
                    }
                }
            }

            List<Group> nsGroups = new ArrayList<>(big.values());
            // shared pages at the end, in a fixed order
            List<String> order = List.of("Food & Drink", "Music Discs", "Banner Patterns",
                    "Pottery Sherds", "Smithing Templates", "Transport", "Odds & Ends");
            for (String name : order) {
                // Removed here so the addAll below does not add the page a second time.
                Group g = buckets.remove(name);
                if (g != null) nsGroups.add(g);
            }
            nsGroups.addAll(buckets.values());

            for (Group g : nsGroups) {
                out.add(g);
                // Each item lands in exactly one group, so count is the sum of all page sizes.
                for (Item i : g.items) index.put(i, g);
                count += g.items.size();
            }
        }

        groups = out;
        byItem = index;
        total = count;
    }

    // Items that obviously belong with another material's group despite their
    // name. Exact matches only - anything else falls through to the word rules.
    private static final Map<String, String> ALIASES = Map.ofEntries(
            Map.entry("budding_amethyst", "amethyst"),
            Map.entry("small_amethyst_bud", "amethyst"),
            Map.entry("medium_amethyst_bud", "amethyst"),
            Map.entry("large_amethyst_bud", "amethyst"),
            Map.entry("nether_quartz_ore", "quartz"),
            Map.entry("nether_gold_ore", "gold"),
            Map.entry("ancient_debris", "netherite"),
            // charcoal belongs with coal
            Map.entry("charcoal", "coal"),
            // chain is made from iron
            Map.entry("chain", "iron"),
            // golden food belongs with the gold it is made from
            Map.entry("golden_apple", "gold"),
            Map.entry("enchanted_golden_apple", "gold"),
            Map.entry("golden_carrot", "gold"));

    /**
     * The material an item belongs to, by name: whatever is left once the words
     * that say it is a block, tool or building piece are stripped away.
     * oak_log and oak_planks give "oak"; prismarine, dark_prismarine and
     * prismarine_stairs give "prismarine"; iron, iron_block and deepslate_iron_ore
     * give "iron".
     */
    static String materialKey(String path) {
        // Aliases are checked first and override the word rules entirely.
        String alias = ALIASES.get(path);
        if (alias != null) return alias;
        // Handled before tokenizing because "dark" is in neither word list and would otherwise
        // stay in the key.
        if (path.startsWith("dark_prismarine")) return "prismarine";

        List<String> tokens = new ArrayList<>();
        // "/" counts as a separator. Empty tokens from doubled underscores are dropped.
        for (String t : path.replace('/', '_').split("_")) {
            if (t.isEmpty()) continue;
            // golden_pickaxe becomes "gold", joining the gold page.
            tokens.add(t.equals("golden") ? "gold" : t);
        }
        List<String> noShape = new ArrayList<>();
        for (String t : tokens) if (!STRONG.contains(t)) noShape.add(t);
        // If every token is a kind word, the whole name is kept. For example, glass_pane gives
        // "glass pane" rather than an empty key.
        if (noShape.isEmpty()) return String.join(" ", tokens);

        List<String> core = new ArrayList<>();
        for (String t : noShape) if (!WEAK.contains(t)) core.add(t);
        // If only finish words remain, they are kept. For example, deepslate_bricks gives
        // "deepslate", and deepslate_iron_ore goes [deepslate, iron] then [iron], giving "iron".
        return String.join(" ", core.isEmpty() ? noShape : core);
    }

    /** One of the small shared pages, named after what the items are. */
    private static String bucket(Item item) {
        // Checks run in order and the first match wins. A boat that is also food lands in
        // Transport.
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
        // With no id, only the component checks can match.
        String p = id == null ? "" : id.getPath();
        if (p.endsWith("banner_pattern")) return "Banner Patterns";
        if (p.endsWith("pottery_sherd")) return "Pottery Sherds";
        if (p.endsWith("smithing_template")) return "Smithing Templates";
        // The jukebox component also catches discs whose path does not start with music_disc.
        if (new ItemStack(item).has(DataComponents.JUKEBOX_PLAYABLE) || p.startsWith("music_disc")) return "Music Discs";
        if (p.endsWith("boat") || p.endsWith("minecart")) return "Transport";
        if (new ItemStack(item).has(DataComponents.FOOD)) return "Food & Drink";
        return "Odds & Ends";
    }

    /** Friendly name of the mod that registered {@code ns}. */
    public static String modName(String ns) {
        if (ns.equals("minecraft")) return "Minecraft";
        // If no mod claims the namespace, the raw namespace is shown.
        return ModList.get().getModContainerById(ns)
                .map(c -> c.getModInfo().getDisplayName())
                .orElse(ns);
    }

    /**
     * Only each word's first letter is raised. "dark oak" gives "Dark Oak".
     */
    private static String titleCase(String s) {
        StringBuilder sb = new StringBuilder();
        for (String w : s.split(" ")) {
            if (w.isEmpty()) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        }
        return sb.toString();
    }
}
