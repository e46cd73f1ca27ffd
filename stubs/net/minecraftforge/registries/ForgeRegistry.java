// Stand-in for Forge.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<T> {
	private final Map<ResourceLocation, T> values = new HashMap<>();
	private final Map<T, ResourceLocation> keys = new IdentityHashMap<>();

	/**
	 * Overwrites silently, whereas Forge rejects a name registered twice.
	 */
	public void register(ResourceLocation id, T value) { values.put(id, value); keys.put(value, id); }
	public T getValue(ResourceLocation id) { return values.get(id); }
	public ResourceLocation getKey(T value) { return keys.get(value); }
}
