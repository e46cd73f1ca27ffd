// Stand-in for the game.
package net.minecraft.network.syncher;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

public class EntityDataSerializers {
	/**
	 * These encode nothing here, while the game's serializers write values to the network buffer.
	 */
	public static final EntityDataSerializer<BlockState> f_135034_ = new EntityDataSerializer<>() {};
	public static final EntityDataSerializer<String> f_135030_ = new EntityDataSerializer<>() {};
	public static final EntityDataSerializer<CompoundTag> f_135042_ = new EntityDataSerializer<>() {};
}
