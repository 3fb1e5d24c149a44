// Stand-in for the game, not the game: the player's 36 slots, four armour slots and offhand.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);

    /** Adds to a stack of the same item with room, else to the first empty slot; false when full. */
    public boolean add(ItemStack stack) {
        for (ItemStack s : items) {
            if (!s.isEmpty() && s.is(stack.getItem()) && s.getCount() < s.getMaxStackSize()) {
                s.grow(stack.getCount());
                return true;
            }
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isEmpty()) {
                items.set(i, stack);
                return true;
            }
        }
        return false;
    }
}
