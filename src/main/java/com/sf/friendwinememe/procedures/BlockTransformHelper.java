/*
 * Turns the block at a position into a BlockDisguiseEntity on the server and reports the outcome
 * through TransformResult instead of throwing. tryTransform checks the block's registry id and
 * model, then snapshots its block entity NBT together with a copy of its ForgePersistentData and
 * its type id. It then creates and configures the entity, empties any container and the persistent
 * data, removes the block and adds the entity to the world. If the add fails or any step throws,
 * the block is put back and the snapshot reloaded, splitting off ForgePersistentData the same way
 * BlockDisguiseEntity.restore() does, and each failure goes through fail(), which logs a warning
 * with the position.
 */
package com.sf.friendwinememe.procedures;

import com.sf.friendwinememe.FriendWineMemeMod;
import com.sf.friendwinememe.entity.BlockDisguiseEntity;
import com.sf.friendwinememe.init.FriendWineMemeModEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * 方块转化为实体的公共辅助类。
 * 封装了"保存方块 NBT → 清空容器物品并移除方块 → 生成 BlockDisguiseEntity"的完整流程。
 *
 * 方块必须有合法的可渲染模型（非空气、注册有效），否则不会转化。
 *
 * 安全保障：
 * - 加入世界失败或出现异常时，尝试将方块恢复原状
 * - WARN/ERROR 日志记录失败原因
 * - 转化失败返回带 failReason 的结果，调用方需检查返回值
 */
public class BlockTransformHelper {

	/**
	 * 转化结果。
	 */
	public static class TransformResult {
		/**
		 * The factories set exactly one of the two: ok() leaves failReason null, fail() leaves
		 * entity null, and isSuccess() tests only the entity.
		 */
		public final BlockDisguiseEntity entity;
		public final String failReason;

		private TransformResult(BlockDisguiseEntity entity, String failReason) {
			this.entity = entity;
			this.failReason = failReason;
		}

		public static TransformResult ok(BlockDisguiseEntity entity) {
			return new TransformResult(entity, null);
		}

		public static TransformResult fail(String reason) {
			return new TransformResult(null, reason);
		}

		public boolean isSuccess() {
			return entity != null;
		}
	}

	/**
	 * 尝试将指定位置的方块转化为 BlockDisguiseEntity（带详细日志）。
	 *
	 * @param level      服务端世界
	 * @param pos        方块位置
	 * @param durationMs 持续时间（ms）
	 * @return 转化结果，成功时 entity 非空，失败时包含 failReason
	 */
	public static TransformResult tryTransform(ServerLevel level, BlockPos pos, long durationMs) {
		BlockState state = level.m_8055_(pos);

		// --- 1. 基本检查 ---

		ResourceLocation blockId = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
		// A block with no registry key fails here, before anything in the level is touched.
		if (blockId == null) {
			return fail(pos, "方块没有注册 ID: " + state.m_60734_());
		}

		if (!hasBlockModel(state)) {
			return fail(pos, "方块没有可渲染模型: " + blockId);
		}

		// --- 2. 保存原方块 BlockEntity NBT ---

		BlockEntity be = level.m_7702_(pos);
		CompoundTag nbt = new CompoundTag();
		// Blocks without a block entity keep the empty tag, which later makes restore() skip its
		// NBT step.
		if (be != null) {
			try {
				nbt = be.m_187482_();
				// The persistent data is copied into the snapshot before step 4 clears it from the
				// live block entity, so both the rollback and restore() can bring it back.
				CompoundTag persistentData = be.getPersistentData().m_6426_();
				if (!persistentData.m_128456_()) {
					nbt.m_128365_("ForgePersistentData", persistentData);
				}
				ResourceLocation typeId = ForgeRegistries.BLOCK_ENTITY_TYPES.getKey(be.m_58903_());
				if (typeId == null) {
					// Returning here has no side effects: the snapshot is local and nothing in the
					// level has changed yet.
					return fail(pos, "实体方块没有注册 ID: " + be.m_58903_());
				}
				// Stores the block entity type id under "id" in the snapshot.
				nbt.m_128359_("id", typeId.toString());
			} catch (Exception ex) {
				FriendWineMemeMod.LOGGER.error(
						"[FriendWineMeme] NBT 保存失败: {}", be.m_58903_(), ex);
				return fail(pos, "NBT 保存失败: " + ex.getMessage());
			}
		}

		// --- 3. 创建实体 ---

		BlockDisguiseEntity entity;
		try {
			entity = FriendWineMemeModEntity.BLOCK_DISGUISE.get().m_20615_(level);
		} catch (Exception ex) {
			FriendWineMemeMod.LOGGER.error("[FriendWineMeme] 实体创建异常", ex);
			return fail(pos, "实体创建异常: " + ex.getMessage());
		}

		if (entity == null) {
			return fail(pos, "实体创建返回 null");
		}

		// --- 4. 配置实体 ---

		try {
			// Centres the entity on the block column: pos (10, 64, -3) gives (10.5, 64, -2.5),
			// with both rotation values 0.
			entity.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, 0, 0);
			entity.setBlockState(state);
			entity.setBlockNbt(nbt);
			entity.setDurationMs(durationMs);
			entity.setOriginalBlockId(blockId);
			// The same tag object is handed to both setters.
			entity.setOriginalBlockEntityNbt(nbt);

			// 清空容器物品（内容已保存在 NBT 中），避免移除方块时掉落
			if (be instanceof Container container) {
				// Clearing happens after the snapshot was taken, so the items survive in nbt and
				// come back through restore() or the rollback below.
				for (int slot = 0; slot < container.m_6643_(); ++slot) {
					container.m_6836_(slot, ItemStack.f_41583_);
				}
				container.m_6596_();
			}
			// 清理 BlockEntity 的 ForgePersistentData
			if (be != null) {
				CompoundTag beData = be.getPersistentData();
				// Iterates over a copy of the key set because removing keys while walking the live
				// set would change the collection being iterated.
				for (String key : new java.util.ArrayList<>(beData.m_128431_())) {
					beData.m_128473_(key);
				}
			}

			// --- 5. 移除方块 ---

			level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 66);

			// --- 6. 加入世界 ---

			if (!level.m_7967_(entity)) {
				// 加入失败，尝试恢复方块
				level.m_7731_(pos, state, 3);
				// The rollback works like restore(): the state is placed first so the block entity
				// exists, then a copy of the snapshot is loaded without ForgePersistentData and
				// that sub-tag is merged afterwards.
				if (be != null) {
					BlockEntity restored = level.m_7702_(pos);
					if (restored != null) {
						CompoundTag nbtCopy = nbt.m_6426_();
						CompoundTag persistentData = nbtCopy.m_128441_("ForgePersistentData")
								? nbtCopy.m_128469_("ForgePersistentData").m_6426_()
								: null;
						if (persistentData != null) nbtCopy.m_128473_("ForgePersistentData");
						restored.m_142466_(nbtCopy);
						if (persistentData != null && !persistentData.m_128456_()) {
							restored.getPersistentData().m_128391_(persistentData);
						}
						restored.m_6596_();
					}
				}
				return fail(pos, "实体加入世界失败，已还原 " + blockId);
			}

		} catch (Exception ex) {
			// --- 异常回退：尝试恢复方块 ---
			FriendWineMemeMod.LOGGER.error(
					"[FriendWineMeme] 转化异常，尝试还原", ex);
			// This revert also runs when the exception came before the block was removed, in which
			// case it places the same state again and reloads the snapshot over the cleared
			// container; a failure here is swallowed so the caller still gets a result.
			try {
				level.m_7731_(pos, state, 3);
				if (be != null) {
					BlockEntity restored = level.m_7702_(pos);
					if (restored != null) {
						CompoundTag nbtCopy = nbt.m_6426_();
						CompoundTag persistentData = nbtCopy.m_128441_("ForgePersistentData")
								? nbtCopy.m_128469_("ForgePersistentData").m_6426_()
								: null;
						if (persistentData != null) nbtCopy.m_128473_("ForgePersistentData");
						restored.m_142466_(nbtCopy);
						if (persistentData != null && !persistentData.m_128456_()) {
							restored.getPersistentData().m_128391_(persistentData);
						}
						restored.m_6596_();
					}
				}
			} catch (Exception revertEx) {
				// 还原也失败时忽略，不崩溃
			}
			return fail(pos, "转化过程异常: " + ex.getMessage());
		}

		// Reached only when the entity was added to the world; from here the block is gone from
		// pos until the entity restores it.
		return TransformResult.ok(entity);
	}

	/**
	 * Logs the reason at warn level with the position, then wraps it in a failed result.
	 */
	private static TransformResult fail(BlockPos pos, String reason) {
		FriendWineMemeMod.LOGGER.warn(
				"[FriendWineMeme] 转化失败 pos={}: {}", pos, reason);
		return TransformResult.fail(reason);
	}

	// 排除空气及几种没有可见模型的特殊方块
	private static boolean hasBlockModel(BlockState state) {
		// Rejects air and three specific Blocks constants; any other state counts as having a
		// model.
		if (state.m_60795_()) return false;
		Block block = state.m_60734_();
		if (block == Blocks.f_50375_) return false;
		if (block == Blocks.f_50454_) return false;
		if (block == Blocks.f_152480_) return false;
		return true;
	}
}
