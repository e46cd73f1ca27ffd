// Stand-in for Forge.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
	/**
	 * Here send encodes, decodes and handles a message at once, and records it when handled.
	 * Forge's SimpleChannel sends it over the network instead.
	 */
	public final List<Object> delivered = new ArrayList<>();
	private final Map<Class<?>, Consumer<Object>> senders = new HashMap<>();

	public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
		senders.put(type, message -> {
			FriendlyByteBuf buf = new FriendlyByteBuf();
			encoder.accept(type.cast(message), buf);
			M received = decoder.apply(buf);
			NetworkEvent.Context context = new NetworkEvent.Context();
			handler.accept(received, () -> context);
			if (context.getPacketHandled()) delivered.add(received);
		});
	}

	public void send(PacketDistributor.PacketTarget target, Object message) {
		Consumer<Object> sender = senders.get(message.getClass());
		if (sender == null) throw new IllegalArgumentException("Invalid message " + message.getClass());
		sender.accept(message);
	}
}
