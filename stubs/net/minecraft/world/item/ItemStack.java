// Stand-in for the game.
package net.minecraft.world.item;

public record ItemStack(String id, int count) {
	public static final ItemStack f_41583_ = new ItemStack("minecraft:air", 0);
}
