// Stand-in for the game, not the game: a tool: pickaxe, axe, shovel or hoe.
package net.minecraft.world.item;

public class DiggerItem extends Item {
    public DiggerItem(Properties properties) {
        super(properties);
    }
}
