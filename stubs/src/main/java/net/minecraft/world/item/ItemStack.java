// Stand-in for the game, not the game: a count of one item.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private int count;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void grow(int by) {
        count += by;
    }

    public Component getHoverName() {
        return getItem().getName();
    }

    public int getMaxDamage() {
        return getItem().getMaxDamage();
    }

    public int getMaxStackSize() {
        return getItem().getMaxStackSize();
    }

    /**
     * The game's stack keeps its own components over the item's defaults; here has and get read
     * only the item's.
     */
    public boolean has(DataComponentType<?> type) {
        return getItem().components().containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) getItem().components().get(type);
    }
}
