// Stand-in for the game.
package net.minecraft.world.level.block.entity;

import net.minecraft.nbt.CompoundTag;

public class BlockEntity {
	private final BlockEntityType type;
	private final CompoundTag persistentData = new CompoundTag();

	/**
	 * Takes only its type here, while the game's BlockEntity also takes a position and a block
	 * state.
	 */
	public BlockEntity(BlockEntityType type) { this.type = type; }
	public BlockEntityType m_58903_() { return type; }
	public CompoundTag m_187482_() { return new CompoundTag(); }
	public void m_142466_(CompoundTag tag) {}
	public void m_6596_() {}
	public CompoundTag getPersistentData() { return persistentData; }
}
