// Stand-in for the game.
package net.minecraft.core.registries;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public class Registries {
	/**
	 * Here this is the block registry itself, where the game's Registries holds only resource keys
	 * naming registries.
	 */
	public static final ForgeRegistry<Block> f_256747_ = ForgeRegistries.BLOCKS;
}
