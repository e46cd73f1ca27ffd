// Stand-in for the game.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
	/**
	 * Here a block names its block entity type, while in the game a block creates its block entity
	 * through EntityBlock.
	 */
	public final BlockEntityType entityType;
	private final BlockState defaultState = new BlockState(this);

	public Block(BlockEntityType entityType) { this.entityType = entityType; }
	public BlockState m_49966_() { return defaultState; }
}
