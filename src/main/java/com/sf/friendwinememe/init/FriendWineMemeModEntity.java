/*
 * Declares the mod's entity types through a DeferredRegister tied to the entity type registry and
 * MODID. BLOCK_DISGUISE is only a handle. It resolves to the type after REGISTRY.register(bus) has
 * run in the mod constructor.
 */
package com.sf.friendwinememe.init;

import com.sf.friendwinememe.FriendWineMemeMod;
import com.sf.friendwinememe.entity.BlockDisguiseEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * 模组实体类型注册。
 */
public class FriendWineMemeModEntity {
	public static final DeferredRegister<EntityType<?>> REGISTRY =
			DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, FriendWineMemeMod.MODID);

	/**
	 * The supplier builds a MISC-category type whose factory is the BlockDisguiseEntity
	 * constructor, registered as friendwinememe:block_disguise, the key the test looks up.
	 */
	public static final RegistryObject<EntityType<BlockDisguiseEntity>> BLOCK_DISGUISE =
			REGISTRY.register("block_disguise", () -> EntityType.Builder
					.<BlockDisguiseEntity>m_20704_(BlockDisguiseEntity::new, MobCategory.MISC)
					.m_20712_("block_disguise"));
}
