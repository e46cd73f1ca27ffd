// Stand-in for the game.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
	private static int nextId;
	private final int id = ++nextId;
	private final Level level;
	private Vec3 position = new Vec3(0, 0, 0);
	private boolean removed, noGravity, invulnerable, silent;
	public boolean f_19794_;
	protected final SynchedEntityData f_19804_ = new SynchedEntityData();

	public Entity(EntityType<?> type, Level level) {
		this.level = level;
		m_8097_();
	}

	protected abstract void m_8097_();
	protected abstract void m_7378_(CompoundTag tag);
	protected abstract void m_7380_(CompoundTag tag);
	public void m_8119_() {}
	public void m_6478_(MoverType type, Vec3 by) {}
	public boolean m_6087_() { return false; }
	public boolean m_6094_() { return false; }
	public boolean m_5829_() { return false; }
	public boolean m_5825_() { return false; }
	public void m_20242_(boolean b) { noGravity = b; }
	public void m_20331_(boolean b) { invulnerable = b; }
	public void m_20225_(boolean b) { silent = b; }
	public Level m_9236_() { return level; }
	public int m_19879_() { return id; }
	public void m_7678_(double x, double y, double z, float yRot, float xRot) { position = new Vec3(x, y, z); }
	public Vec3 m_20182_() { return position; }
	public BlockPos m_20183_() { return new BlockPos((int) Math.floor(position.f_82479_), (int) Math.floor(position.f_82480_), (int) Math.floor(position.f_82481_)); }
	/**
	 * This also drops the entity from the level's entities list at once, a list the game's Level
	 * does not keep.
	 */
	public void m_146870_() { removed = true; level.entities.remove(this); }
	public boolean m_213877_() { return removed; }
	public CompoundTag m_20240_(CompoundTag tag) { m_7380_(tag); return tag; }
	public void m_20258_(CompoundTag tag) { m_7378_(tag); }
}
