/*
 * Mod entry point, constructed by Forge. The constructor fetches the mod event bus, hands it to
 * the entity type register so the queued block_disguise type gets registered, and then registers
 * the stop-effect message on the network channel. MODID namespaces both the entity type and the
 * channel.
 */
package com.sf.friendwinememe;

import com.sf.friendwinememe.init.FriendWineMemeModEntity;
import com.sf.friendwinememe.init.FriendWineMemeModNetwork;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 模组入口，由 Forge 构造。
 */
@Mod(FriendWineMemeMod.MODID)
public class FriendWineMemeMod {
	public static final String MODID = "friendwinememe";
	public static final Logger LOGGER = LoggerFactory.getLogger(FriendWineMemeMod.class);

	public FriendWineMemeMod() {
		// The entity register needs this bus, so it has to be fetched before either register call.
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		// 注册实体类型
		FriendWineMemeModEntity.REGISTRY.register(bus);
		// 注册网络消息
		FriendWineMemeModNetwork.register();
	}
}
