// Stand-in for Minecraft's BuiltInRegistries (the host).
package net.minecraft.core.registries;

import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

/**
 * Only three registries, unlike Minecraft's many; get gives null for any other key.
 */
public class BuiltInRegistries {
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>();
    public static final Registry<MobEffect> MOB_EFFECT = new Registry<>();
    public static final Registry<Item> ITEM = new Registry<>();
    private static final Map<ResourceKey<?>, Registry<?>> BY_KEY = Map.of(
            Registries.ENTITY_TYPE, ENTITY_TYPE, Registries.MOB_EFFECT, MOB_EFFECT, Registries.ITEM, ITEM);

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> get(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) BY_KEY.get(key);
    }
}
