// Stand-in for Forge.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public class RegistryObject<T> {
	private final ResourceLocation id;
	private final ForgeRegistry<?> registry;

	RegistryObject(ResourceLocation id, ForgeRegistry<?> registry) { this.id = id; this.registry = registry; }
	/**
	 * Gives null when nothing is registered under the id, while Forge's RegistryObject.get throws.
	 */
	@SuppressWarnings("unchecked")
	public T get() { return (T) registry.getValue(id); }
}
