// Does the host's part: constructs the mod as Forge does and ticks the entities as the server does.
import com.sf.friendwinememe.FriendWineMemeMod;
import com.sf.friendwinememe.init.FriendWineMemeModNetwork;
import com.sf.friendwinememe.procedures.BlockTransformHelper;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraftforge.registries.ForgeRegistries;

public class ExampleHost {
	/**
	 * A single level that main fills and ticks and print reads, so both see the same blocks and
	 * entities.
	 */
	static final ServerLevel level = new ServerLevel();

	public static void main(String[] args) throws InterruptedException {
		// Constructing the mod runs the queued entity type registration and registers the
		// stop-effect packet, and transforms and restores depend on both.
		new FriendWineMemeMod();
		BlockPos chest = new BlockPos(0, 64, 0), stone = new BlockPos(-3, 64, 2), barrier = new BlockPos(1, 64, 0);
		level.m_7731_(chest, Blocks.f_50087_.m_49966_(), 3);
		level.m_7731_(stone, Blocks.f_50069_.m_49966_(), 3);
		level.m_7731_(barrier, Blocks.f_50375_.m_49966_(), 3);
		((ChestBlockEntity) level.m_7702_(chest)).m_6836_(0, new ItemStack("minecraft:diamond", 5));
		level.m_7702_(chest).getPersistentData().m_128359_("owner", "Steve");
		// Per the tests, the chest and the stone become entities, while the barrier is refused and
		// stays in place with a failReason.
		for (BlockPos pos : List.of(chest, stone, barrier)) {
			BlockTransformHelper.TransformResult result = BlockTransformHelper.tryTransform(level, pos, 1000);
			// The countdown runs from effectStartMs, so with 1000 ms each entity restores on the
			// first tick a second or more later.
			if (result.isSuccess()) result.entity.setEffectStartMs(System.currentTimeMillis());
			print(pos, result.isSuccess() ? "entity " + result.entity.m_19879_() : "refused, " + result.failReason);
		}
		// Each entity leaves level.entities once restored, which ends the loop. Ticking a copy
		// keeps those removals from disturbing the iteration.
		while (!level.entities.isEmpty()) {
			Thread.sleep(50);
			List.copyOf(level.entities).forEach(Entity::m_8119_);
		}
		for (BlockPos pos : List.of(chest, stone, barrier)) print(pos, "afterwards");
		// A restore sends one StopEffectPacket per entity, and the channel keeps each one its
		// handler marked as handled.
		for (Object packet : FriendWineMemeModNetwork.CHANNEL.delivered) System.out.println("StopEffectPacket for entity " + ((FriendWineMemeModNetwork.StopEffectPacket) packet).entityId);
	}

	static void print(BlockPos pos, String what) {
		String line = pos + ": " + what + "; holds " + ForgeRegistries.BLOCKS.getKey(level.m_8055_(pos).m_60734_());
		System.out.println(level.m_7702_(pos) instanceof ChestBlockEntity chest ? line + " " + chest.m_187482_() + ", persistent data " + chest.getPersistentData() : line);
	}
}
