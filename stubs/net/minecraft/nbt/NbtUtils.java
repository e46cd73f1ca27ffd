// Stand-in for the game.
package net.minecraft.nbt;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

/**
 * Keeps only the block name in both directions, unlike the game, which also stores block
 * properties.
 */
public class NbtUtils {
	public static CompoundTag m_129202_(BlockState state) {
		CompoundTag tag = new CompoundTag();
		tag.m_128359_("Name", String.valueOf(ForgeRegistries.BLOCKS.getKey(state.m_60734_())));
		return tag;
	}

	public static BlockState m_247651_(ForgeRegistry<Block> blocks, CompoundTag tag) {
		ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_("Name"));
		Block block = id == null ? null : blocks.getValue(id);
		return (block == null ? Blocks.f_50016_ : block).m_49966_();
	}
}
