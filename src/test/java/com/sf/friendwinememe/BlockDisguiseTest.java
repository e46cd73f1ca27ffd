/*
 * Tests turning the block at POS into a BlockDisguiseEntity and back, driving BlockTransformHelper
 * and the entity directly. The static block constructs the mod once, so the entity type and the
 * packet are registered before any test runs. chest places a chest holding five diamonds in slot 0
 * and an owner in persistent data, and assertChestBack checks that both returned. SENT is the
 * channel's delivered list, shared by all tests and never cleared, so tests note its size first
 * and read only what came after.
 */
package com.sf.friendwinememe;

import static org.junit.jupiter.api.Assertions.*;

import com.sf.friendwinememe.entity.BlockDisguiseEntity;
import com.sf.friendwinememe.init.FriendWineMemeModEntity;
import com.sf.friendwinememe.init.FriendWineMemeModNetwork;
import com.sf.friendwinememe.procedures.BlockTransformHelper;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class BlockDisguiseTest {
	static final BlockPos POS = new BlockPos(-3, 64, 2);
	static final ItemStack DIAMONDS = new ItemStack("minecraft:diamond", 5);
	static final List<Object> SENT = FriendWineMemeModNetwork.CHANNEL.delivered;

	static {
		new FriendWineMemeMod();
	}

	static ChestBlockEntity chest(ServerLevel level) {
		level.m_7731_(POS, Blocks.f_50087_.m_49966_(), 3);
		ChestBlockEntity chest = (ChestBlockEntity) level.m_7702_(POS);
		chest.m_6836_(0, DIAMONDS);
		chest.getPersistentData().m_128359_("owner", "Steve");
		return chest;
	}

	static void assertChestBack(ServerLevel level) {
		ChestBlockEntity chest = (ChestBlockEntity) level.m_7702_(POS);
		assertEquals(DIAMONDS, chest.m_8020_(0));
		assertEquals("Steve", chest.getPersistentData().m_128461_("owner"));
	}

	/**
	 * Gives null when the helper refuses or fails, because such a result carries no entity.
	 */
	static BlockDisguiseEntity transform(ServerLevel level, long durationMs) {
		return BlockTransformHelper.tryTransform(level, POS, durationMs).entity;
	}

	/**
	 * Gives an entity that no transform has filled.
	 */
	static BlockDisguiseEntity create(Level level) {
		return FriendWineMemeModEntity.BLOCK_DISGUISE.get().m_20615_(level);
	}

	/**
	 * Maps the packets after index count to their entity ids. For example, if SENT held 3 packets
	 * and one restore adds a fourth, sentSince(3) holds just that entity's id.
	 */
	static List<Integer> sentSince(int count) {
		return SENT.subList(count, SENT.size()).stream().map(p -> ((FriendWineMemeModNetwork.StopEffectPacket) p).entityId).toList();
	}

	@Test
	void startRegistersEntityTypeAndPacket() {
		assertSame(FriendWineMemeModEntity.BLOCK_DISGUISE.get(), ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(FriendWineMemeMod.MODID, "block_disguise")));
		// The channel throws IllegalArgumentException for a message type it has not registered, so
		// a send that does not throw proves the registration.
		assertDoesNotThrow(() -> FriendWineMemeModNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(), new FriendWineMemeModNetwork.StopEffectPacket(1)));
	}

	/**
	 * A transform must add exactly one entity and leave air. It centres the entity on the block,
	 * so x -3 becomes -2.5. It copies the chest's id, items and persistent data into the entity's
	 * tag and empties the chest, so nothing is left in two places.
	 */
	@Test
	void transformSavesTheChestAndLeavesAir() {
		ServerLevel level = new ServerLevel();
		ChestBlockEntity chest = chest(level);
		BlockDisguiseEntity entity = transform(level, 1000);
		assertEquals(List.of(entity), level.entities);
		assertTrue(level.m_8055_(POS).m_60795_());
		assertEquals(-2.5, entity.m_20182_().f_82479_);
		CompoundTag nbt = entity.getBlockNbt();
		assertEquals("minecraft:chest", nbt.m_128461_("id"));
		assertEquals(5, nbt.m_128469_("Items").m_128469_("0").m_128454_("Count"));
		assertEquals("Steve", nbt.m_128469_("ForgePersistentData").m_128461_("owner"));
		assertEquals(ItemStack.f_41583_, chest.m_8020_(0));
		assertTrue(chest.getPersistentData().m_128456_());
	}

	/**
	 * Each block here must be refused with the world untouched: barrier, structure void, light,
	 * air, a block absent from the block registry, and test:odd, whose block entity type is absent
	 * from its registry.
	 */
	@Test
	void refusalsLeaveTheWorldUnchanged() {
		Block unregisteredType = new Block(new BlockEntityType(BlockEntity::new));
		ForgeRegistries.BLOCKS.register(new ResourceLocation("test", "odd"), unregisteredType);
		for (Block block : List.of(Blocks.f_50375_, Blocks.f_50454_, Blocks.f_152480_, Blocks.f_50016_, new Block(null), unregisteredType)) {
			ServerLevel level = new ServerLevel();
			level.m_7731_(POS, block.m_49966_(), 3);
			assertNull(transform(level, 1000));
			assertSame(block.m_49966_(), level.m_8055_(POS));
			assertTrue(level.entities.isEmpty());
		}
	}

	/**
	 * Both failures must end with the chest and its data put back. One level refuses to add the
	 * entity. The other throws on block sets with flags 66, which the transform is expected to use
	 * and chest placement with flags 3 avoids.
	 */
	@Test
	void failuresPutTheChestBack() {
		for (ServerLevel level : List.of(new ServerLevel() {
			public boolean m_7967_(Entity entity) { return false; }
		}, new ServerLevel() {
			public void m_7731_(BlockPos pos, BlockState state, int flags) {
				if (flags == 66) throw new IllegalStateException();
				super.m_7731_(pos, state, flags);
			}
		})) {
			chest(level);
			assertNull(transform(level, 1000));
			assertChestBack(level);
		}
	}

	/**
	 * With a 1000 ms duration, a tick with a start of now changes nothing, while a start 1000 ms
	 * back restores the stone and removes the entity. A duration of 0 never restores on a tick,
	 * and an entity in a client-side level restores neither on a tick nor on restore().
	 */
	@Test
	void countdownRestoresOnlyWhenDueOnTheServer() {
		ServerLevel level = new ServerLevel();
		level.m_7731_(POS, Blocks.f_50069_.m_49966_(), 3);
		BlockDisguiseEntity entity = transform(level, 1000);
		entity.setEffectStartMs(System.currentTimeMillis());
		entity.m_8119_();
		assertFalse(entity.m_213877_());
		entity.setEffectStartMs(System.currentTimeMillis() - 1000);
		entity.m_8119_();
		assertSame(Blocks.f_50069_, level.m_8055_(POS).m_60734_());
		assertTrue(entity.m_213877_());

		BlockDisguiseEntity endless = transform(level, 0);
		BlockDisguiseEntity client = create(new Level(true));
		client.setBlockState(Blocks.f_50069_.m_49966_());
		client.setDurationMs(1);
		for (BlockDisguiseEntity e : List.of(endless, client)) e.m_8119_();
		client.restore();
		assertFalse(endless.m_213877_() || client.m_213877_());
	}

	/**
	 * restore and restoreSilent both put the chest back, mark POS in the chunk cache and remove
	 * the entity. Only restore sends a packet with the entity's id. An entity that never held a
	 * block is just removed and sends nothing.
	 */
	@Test
	void restorePutsTheChestBackAndTellsClientsUnlessSilent() {
		for (boolean silent : new boolean[] {false, true}) {
			ServerLevel level = new ServerLevel();
			chest(level);
			BlockDisguiseEntity entity = transform(level, 1000), air = create(level);
			int count = SENT.size();
			if (silent) entity.restoreSilent(); else entity.restore();
			assertChestBack(level);
			assertTrue(level.m_7726_().changed.contains(POS));
			assertEquals(silent ? List.of() : List.of(entity.m_19879_()), sentSince(count));
			assertTrue(entity.m_213877_() && level.entities.isEmpty());

			count = SENT.size();
			if (silent) air.restoreSilent(); else air.restore();
			assertTrue(air.m_213877_() && sentSince(count).isEmpty());
		}
	}

	/**
	 * A save loaded into a fresh entity must save identically, so every field, both start times
	 * included, is written and read back. A BlockState naming an unregistered block loads as air.
	 */
	@Test
	void saveAndLoadKeepEveryField() {
		ServerLevel level = new ServerLevel();
		chest(level);
		BlockDisguiseEntity entity = transform(level, 1000), loaded = create(level);
		entity.setEffectStartMs(123);
		entity.setMusicStartMs(456);
		CompoundTag saved = entity.m_20240_(new CompoundTag());
		loaded.m_20258_(saved);
		assertEquals(saved, loaded.m_20240_(new CompoundTag()));

		saved.m_128469_("BlockState").m_128359_("Name", "test:missing");
		loaded.m_20258_(saved);
		assertTrue(loaded.getBlockState().m_60795_());
	}
}
