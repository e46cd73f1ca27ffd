// Stand-in for the game.
package net.minecraft.network;

import java.nio.ByteBuffer;

public class FriendlyByteBuf {
	/**
	 * A fixed 256-byte buffer here, while the game's FriendlyByteBuf wraps a Netty ByteBuf.
	 */
	private final ByteBuffer bytes = ByteBuffer.allocate(256);
	private int readerIndex;

	public FriendlyByteBuf writeInt(int value) { bytes.putInt(value); return this; }
	public int readInt() { readerIndex += 4; return bytes.getInt(readerIndex - 4); }
}
