// Stand-in for the game.
package net.minecraft.server.level;

import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
	private final ServerChunkCache chunkSource = new ServerChunkCache();

	/**
	 * Built with no arguments here, while the game's ServerLevel is built from its server and
	 * world data.
	 */
	public ServerLevel() { super(false); }
	public ServerChunkCache m_7726_() { return chunkSource; }
}
