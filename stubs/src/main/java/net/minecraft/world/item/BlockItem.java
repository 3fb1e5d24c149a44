// Stand-in for the game, not the game: an item that places a block.
package net.minecraft.world.item;

public class BlockItem extends Item {
    public BlockItem(Properties properties) {
        super(properties);
    }

    @Override
    protected String kind() {
        return "block";
    }
}
