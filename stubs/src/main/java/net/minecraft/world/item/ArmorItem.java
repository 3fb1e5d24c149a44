// Stand-in for the game, not the game: a piece of armour and the defence it gives.
package net.minecraft.world.item;

public class ArmorItem extends Item {
    private final int defense;

    public ArmorItem(int defense, Properties properties) {
        super(properties);
        this.defense = defense;
    }

    public int getDefense() {
        return defense;
    }
}
