// Stand-in for the game.
package net.minecraft.world.level.block.entity;

import java.util.function.Function;

public class BlockEntityType {
	private final Function<BlockEntityType, BlockEntity> factory;

	public BlockEntityType(Function<BlockEntityType, BlockEntity> factory) { this.factory = factory; }
	/**
	 * Takes no position or state here, while the game's create receives both.
	 */
	public BlockEntity create() { return factory.apply(this); }
}
