// Stand-in for NeoForge's DeferredHolder (the host): looks its value up in the registry once registered.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Supplier<T>, Holder<R> {
    private final Registry<R> registry;
    private final ResourceLocation id;

    protected DeferredHolder(Registry<R> registry, ResourceLocation id) {
        this.registry = registry;
        this.id = id;
    }

    public ResourceLocation getId() {
        return id;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        // Looks up the registry on each call; NeoForge's holder binds once and caches the result.
        R value = registry.get(id);
        if (value == null) throw new IllegalStateException("Trying to access unbound value: " + id);
        return (T) value;
    }

    @Override
    public R value() {
        return get();
    }
}
