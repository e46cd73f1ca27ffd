// Stand-in for the game.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag {
	private final Map<String, Object> tags = new HashMap<>();

	public boolean m_128441_(String key) { return tags.containsKey(key); }
	public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag(); }
	public CompoundTag m_6426_() { return new CompoundTag().m_128391_(this); }
	public void m_128473_(String key) { tags.remove(key); }
	public boolean m_128456_() { return tags.isEmpty(); }
	public Set<String> m_128431_() { return tags.keySet(); }
	public void m_128365_(String key, CompoundTag value) { tags.put(key, value); }
	public void m_128356_(String key, long value) { tags.put(key, value); }
	public long m_128454_(String key) { return tags.get(key) instanceof Long value ? value : 0; }
	public void m_128359_(String key, String value) { tags.put(key, value); }
	public String m_128461_(String key) { return tags.get(key) instanceof String value ? value : ""; }

	public CompoundTag m_128391_(CompoundTag other) {
		other.tags.forEach((key, value) -> tags.put(key, value instanceof CompoundTag tag ? m_128469_(key).m_128391_(tag) : value));
		return this;
	}

	@Override public boolean equals(Object o) { return o instanceof CompoundTag tag && tags.equals(tag.tags); }
	@Override public int hashCode() { return tags.hashCode(); }
	/**
	 * Prints the map's form, such as {owner=Steve}, where the game's CompoundTag prints SNBT such
	 * as {owner:"Steve"}.
	 */
	@Override public String toString() { return tags.toString(); }
}
