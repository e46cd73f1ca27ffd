// Stand-in for the game.
package net.minecraft.server.level;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.core.BlockPos;

public class ServerChunkCache {
	/**
	 * This only collects positions for tests to read, and the game's ServerChunkCache has no such
	 * set.
	 */
	public final Set<BlockPos> changed = new HashSet<>();

	public void m_8450_(BlockPos pos) { changed.add(pos); }
}
