// Stand-in for the game.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class ChestBlockEntity extends BlockEntity implements Container {
	private final ItemStack[] items = new ItemStack[27];

	public ChestBlockEntity(BlockEntityType type) { super(type); Arrays.fill(items, ItemStack.f_41583_); }
	public int m_6643_() { return items.length; }
	public void m_6836_(int slot, ItemStack stack) { items[slot] = stack; }
	public ItemStack m_8020_(int slot) { return items[slot]; }

	/**
	 * Items are written as a compound keyed by slot number, with a long Count and empty slots
	 * skipped. The game writes an Items list whose entries hold a Slot byte and a byte Count.
	 */
	@Override
	public CompoundTag m_187482_() {
		CompoundTag tag = new CompoundTag(), list = new CompoundTag();
		for (int slot = 0; slot < items.length; slot++) {
			CompoundTag item = new CompoundTag();
			item.m_128359_("id", items[slot].id());
			item.m_128356_("Count", items[slot].count());
			if (items[slot].count() > 0) list.m_128365_(String.valueOf(slot), item);
		}
		tag.m_128365_("Items", list);
		return tag;
	}

	@Override
	public void m_142466_(CompoundTag tag) {
		Arrays.fill(items, ItemStack.f_41583_);
		CompoundTag list = tag.m_128469_("Items");
		for (String slot : list.m_128431_()) {
			CompoundTag item = list.m_128469_(slot);
			items[Integer.parseInt(slot)] = new ItemStack(item.m_128461_("id"), (int) item.m_128454_("Count"));
		}
	}
}
