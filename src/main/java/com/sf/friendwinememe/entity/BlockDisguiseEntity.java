/*
 * Keeps a block that has been lifted out of the world as a stationary entity that holds the
 * block's state, its block entity NBT and timing values, and puts the block back when its time is
 * up. The block state, original id and original block entity NBT live in synced entity data so
 * clients see them. The block NBT used for restoring and the three millisecond timers are plain
 * fields that are only written to and read from the save tag. On each server tick m_8119_ compares
 * wall-clock time with effectStartMs plus durationMs and calls restore(), which places the block,
 * reloads its NBT, tells every client to stop the effect and discards the entity; restoreSilent()
 * does the same without that packet.
 */
package com.sf.friendwinememe.entity;

import com.sf.friendwinememe.init.FriendWineMemeModNetwork;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

/**
 * 方块伪装实体。
 *
 * 保存原方块 blockstate + BlockEntity NBT 数据，
 * 持续时间到后调用 restore() 还原方块并删除实体。
 */
public class BlockDisguiseEntity extends Entity {
	/**
	 * Three synced keys registered for this class; m_8097_ gives them their defaults and every
	 * getter below reads through them, so a value set on the server reaches client copies of the
	 * entity.
	 */
	private static final EntityDataAccessor<BlockState> DATA_BLOCK =
			SynchedEntityData.m_135353_(BlockDisguiseEntity.class, EntityDataSerializers.f_135034_);
	private static final EntityDataAccessor<String> DATA_BLOCK_ID =
			SynchedEntityData.m_135353_(BlockDisguiseEntity.class, EntityDataSerializers.f_135030_);
	private static final EntityDataAccessor<CompoundTag> DATA_BE_NBT =
			SynchedEntityData.m_135353_(BlockDisguiseEntity.class, EntityDataSerializers.f_135042_);

	/**
	 * Copy of the block entity NBT that restore() uses; unlike DATA_BE_NBT it is not synced, and
	 * it may hold a ForgePersistentData sub-tag that restore() splits off.
	 */
	private CompoundTag blockNbt = new CompoundTag();
	/**
	 * Lifetime in ms; zero or below turns off the countdown in m_8119_, so the default -1 keeps
	 * the entity until restore() or restoreSilent() is called.
	 */
	private long durationMs = -1;
	private long effectStartMs = 0;
	/**
	 * Written to and read from the save tag but not read anywhere else in this class.
	 */
	private long musicStartMs = 0;

	public BlockDisguiseEntity(EntityType<?> type, Level level) {
		super(type, level);
		this.f_19794_ = false;
		this.m_20242_(true);
		this.m_20331_(true);
		this.m_20225_(true);
	}

	@Override
	protected void m_8097_() {
		// Defaults are the default state of Blocks.f_50016_, an empty id string that
		// getOriginalBlockId() turns into null, and an empty tag.
		this.f_19804_.m_135372_(DATA_BLOCK, Blocks.f_50016_.m_49966_());
		this.f_19804_.m_135372_(DATA_BLOCK_ID, "");
		this.f_19804_.m_135372_(DATA_BE_NBT, new CompoundTag());
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// 仅在服务端参与持续时间倒计时。
		if (!this.m_9236_().f_46443_ && durationMs > 0) {
			// Wall-clock check, not tick counting: with effectStartMs 1000 and durationMs 5000,
			// the first server tick at or after time 6000 restores the block, however many ticks
			// that took.
			if (System.currentTimeMillis() - effectStartMs >= durationMs) {
				restore();
			}
		}
	}

	// 不允许自身发生位移
	@Override
	public void m_6478_(MoverType type, Vec3 pos) {
	}

	@Override
	public boolean m_6087_() {
		return false;
	}

	@Override
	public boolean m_6094_() {
		return false;
	}

	@Override
	public boolean m_5829_() {
		return true;
	}

	@Override
	public boolean m_5825_() {
		return true;
	}

	// --- Getter / Setter ---

	public void setBlockState(BlockState state) {
		this.f_19804_.m_135381_(DATA_BLOCK, state);
	}

	public BlockState getBlockState() {
		return this.f_19804_.m_135370_(DATA_BLOCK);
	}

	public void setOriginalBlockId(ResourceLocation id) {
		// Null is stored as an empty string because the synced value is a String;
		// getOriginalBlockId() maps the empty string back to null.
		this.f_19804_.m_135381_(DATA_BLOCK_ID, id == null ? "" : id.toString());
	}

	public ResourceLocation getOriginalBlockId() {
		String s = this.f_19804_.m_135370_(DATA_BLOCK_ID);
		return s.isEmpty() ? null : ResourceLocation.m_135820_(s);
	}

	public void setOriginalBlockEntityNbt(CompoundTag nbt) {
		// Null becomes a fresh empty tag so the synced value and the save tag always hold a
		// compound.
		this.f_19804_.m_135381_(DATA_BE_NBT, nbt == null ? new CompoundTag() : nbt);
	}

	public CompoundTag getOriginalBlockEntityNbt() {
		return this.f_19804_.m_135370_(DATA_BE_NBT);
	}

	public void setBlockNbt(CompoundTag tag) {
		// Keeps the reference as given; a null here is handled by restore(), which treats it as an
		// empty tag.
		this.blockNbt = tag;
	}

	public CompoundTag getBlockNbt() {
		return this.blockNbt;
	}

	public void setDurationMs(long ms) {
		this.durationMs = ms;
	}

	public void setEffectStartMs(long ms) {
		this.effectStartMs = ms;
	}

	public void setMusicStartMs(long ms) {
		this.musicStartMs = ms;
	}

	/**
	 * 还原方块 + BlockEntity NBT，删除实体，并通知所有客户端停止效果。
	 */
	public void restore() {
		// Only the server changes the world; on a client this returns without discarding the
		// entity.
		if (this.m_9236_().f_46443_) return;

		BlockState state = getBlockState();
		// A stored air state has nothing to place, so the entity is simply discarded and no stop
		// packet is sent.
		if (state.m_60795_()) {
			this.m_146870_();
			return;
		}

		// 将 NBT 中的 ForgePersistentData 分离出来单独处理（recreate 后再合并）
		CompoundTag nbtCopy = blockNbt == null ? new CompoundTag() : blockNbt.m_6426_();
		// Working on a copy leaves blockNbt untouched; ForgePersistentData is taken out before the
		// load call and merged into the new block entity's persistent data afterwards, so it lands
		// there rather than being passed to the load under that key.
		CompoundTag persistentNbt = null;
		if (nbtCopy.m_128441_("ForgePersistentData")) {
			persistentNbt = nbtCopy.m_128469_("ForgePersistentData").m_6426_();
			nbtCopy.m_128473_("ForgePersistentData");
		}

		// 放置原方块（标志位 3：更新邻居 + 同步客户端）
		this.m_9236_().m_7731_(this.m_20183_(), state, 3);

		// 还原 BlockEntity 数据
		if (!nbtCopy.m_128456_()) {
			// The block is placed first because the block entity looked up here exists only once
			// the state is in the world; an empty tag skips this whole step.
			BlockEntity be = this.m_9236_().m_7702_(this.m_20183_());
			if (be != null) {
				be.m_142466_(nbtCopy);
				// 恢复 ForgePersistentData
				if (persistentNbt != null && !persistentNbt.m_128456_()) {
					be.getPersistentData().m_128391_(persistentNbt);
				}
				// Called after both the load and the merge, so it covers the final restored data.
				be.m_6596_();

				// 强制区块同步客户端
				if (this.m_9236_() instanceof ServerLevel serverLevel) {
					serverLevel.m_7726_().m_8450_(this.m_20183_());
				}
			}
		}

		// 通知所有客户端停止效果
		FriendWineMemeModNetwork.CHANNEL.send(
				PacketDistributor.ALL.noArg(),
				new FriendWineMemeModNetwork.StopEffectPacket(this.m_19879_()));

		// Discarded last, after the packet has been built with this entity's id.
		this.m_146870_();
	}

	/**
	 * 静默还原 —— 与 restore() 相同，但不发送 StopEffectPacket。
	 */
	public void restoreSilent() {
		// Repeats restore() step for step apart from the packet, so any change to the restore
		// sequence has to be made in both methods.
		if (this.m_9236_().f_46443_) return;

		BlockState state = getBlockState();
		if (state.m_60795_()) {
			this.m_146870_();
			return;
		}

		// 将 NBT 中的 ForgePersistentData 分离出来单独处理（recreate 后再合并）
		CompoundTag nbtCopy = blockNbt == null ? new CompoundTag() : blockNbt.m_6426_();
		CompoundTag persistentNbt = null;
		if (nbtCopy.m_128441_("ForgePersistentData")) {
			persistentNbt = nbtCopy.m_128469_("ForgePersistentData").m_6426_();
			nbtCopy.m_128473_("ForgePersistentData");
		}

		// 放置原方块（标志位 3：更新邻居 + 同步客户端）
		this.m_9236_().m_7731_(this.m_20183_(), state, 3);

		// 还原 BlockEntity 数据
		if (!nbtCopy.m_128456_()) {
			BlockEntity be = this.m_9236_().m_7702_(this.m_20183_());
			if (be != null) {
				be.m_142466_(nbtCopy);
				// 恢复 ForgePersistentData
				if (persistentNbt != null && !persistentNbt.m_128456_()) {
					be.getPersistentData().m_128391_(persistentNbt);
				}
				be.m_6596_();

				// 强制区块同步客户端
				if (this.m_9236_() instanceof ServerLevel serverLevel) {
					serverLevel.m_7726_().m_8450_(this.m_20183_());
				}
			}
		}

		// 注意：不发送 StopEffectPacket
		this.m_146870_();
	}

	@Override
	protected void m_7378_(CompoundTag tag) {
		// Missing keys fall back to defaults: without a BlockState key the current synced state
		// stays, and absent longs read as 0, which with durationMs 0 disables the countdown.
		if (tag.m_128441_("BlockState")) {
			CompoundTag stateTag = tag.m_128469_("BlockState");
			setBlockState(NbtUtils.m_247651_(
					this.m_9236_().m_246945_(Registries.f_256747_),
					stateTag));
		}
		this.blockNbt = tag.m_128469_("BlockNbt");
		this.durationMs = tag.m_128454_("DurationMs");
		this.effectStartMs = tag.m_128454_("EffectStartMs");
		this.musicStartMs = tag.m_128454_("MusicStartMs");
		if (tag.m_128441_("OriginalBlockId")) {
			// Only set when present, so an id that was null when saved stays null.
			setOriginalBlockId(ResourceLocation.m_135820_(tag.m_128461_("OriginalBlockId")));
		}
		setOriginalBlockEntityNbt(tag.m_128469_("OriginalBlockEntityNbt"));
	}

	@Override
	protected void m_7380_(CompoundTag tag) {
		// Writes every field that m_7378_ reads back; OriginalBlockId is left out when null, which
		// the reader treats as absent.
		tag.m_128365_("BlockState", NbtUtils.m_129202_(getBlockState()));
		tag.m_128365_("BlockNbt", this.blockNbt);
		tag.m_128356_("DurationMs", this.durationMs);
		tag.m_128356_("EffectStartMs", this.effectStartMs);
		tag.m_128356_("MusicStartMs", this.musicStartMs);
		ResourceLocation blockId = getOriginalBlockId();
		if (blockId != null) {
			tag.m_128359_("OriginalBlockId", blockId.toString());
		}
		tag.m_128365_("OriginalBlockEntityNbt", getOriginalBlockEntityNbt());
	}
}
