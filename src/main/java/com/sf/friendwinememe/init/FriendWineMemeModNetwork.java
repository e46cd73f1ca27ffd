/*
 * Sets up the mod's one SimpleChannel and its one message, StopEffectPacket, which carries only an
 * entity id. register() must run before that packet is sent.
 */
package com.sf.friendwinememe.init;

import com.sf.friendwinememe.FriendWineMemeMod;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * 模组网络通道与消息。
 */
public class FriendWineMemeModNetwork {
	private static final String PROTOCOL_VERSION = "1";

	/**
	 * Each side accepts a peer only when the peer's version string equals PROTOCOL_VERSION.
	 */
	public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
			new ResourceLocation(FriendWineMemeMod.MODID, "main"),
			() -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);

	/**
	 * Registers the packet under index 0. The id travels as a single int, written by the encoder
	 * and read back by the decoder in the same order.
	 */
	public static void register() {
		// 客户端收到后只标记为已处理
		CHANNEL.registerMessage(0, StopEffectPacket.class,
				(msg, buf) -> buf.writeInt(msg.entityId),
				buf -> new StopEffectPacket(buf.readInt()),
				(msg, ctx) -> ctx.get().setPacketHandled(true));
	}

	/**
	 * 通知客户端停止指定实体的效果。
	 */
	public static class StopEffectPacket {
		public final int entityId;

		public StopEffectPacket(int entityId) {
			this.entityId = entityId;
		}
	}
}
