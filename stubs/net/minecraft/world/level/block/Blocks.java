// Stand-in for the game.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
	public static final Block f_50016_ = register("air", null);
	public static final Block f_50069_ = register("stone", null);
	public static final Block f_50087_ = register("chest", new BlockEntityType(ChestBlockEntity::new));
	public static final Block f_50375_ = register("barrier", null);
	public static final Block f_50454_ = register("structure_void", null);
	public static final Block f_152480_ = register("light", null);

	/**
	 * This also registers block entity types, while in the game BlockEntityType registers its own.
	 */
	private static Block register(String name, BlockEntityType entityType) {
		ResourceLocation id = new ResourceLocation("minecraft", name);
		if (entityType != null) ForgeRegistries.BLOCK_ENTITY_TYPES.register(id, entityType);
		Block block = new Block(entityType);
		ForgeRegistries.BLOCKS.register(id, block);
		return block;
	}
}
