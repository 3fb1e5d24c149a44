// Stand-in for the game, not the game: the items the mod names; the rest come from the stand-in's data.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item AIR = BuiltInRegistries.ITEM.register(
            ResourceLocation.withDefaultNamespace("air"), new Item(new Item.Properties()));
    public static final Item DIRT = BuiltInRegistries.ITEM.register(
            ResourceLocation.withDefaultNamespace("dirt"), new BlockItem(new Item.Properties()));

    private Items() {}
}
