// Stand-in for Minecraft's CreativeModeTabs (the host): the keys of the tabs the loader fills.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class CreativeModeTabs {
    private static final ResourceKey<Registry<CreativeModeTab>> REGISTRY = ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("creative_mode_tab"));
    public static final ResourceKey<CreativeModeTab> COMBAT = tab("combat");
    public static final ResourceKey<CreativeModeTab> TOOLS_AND_UTILITIES = tab("tools_and_utilities");
    public static final ResourceKey<CreativeModeTab> INGREDIENTS = tab("ingredients");
    /**
     * Minecraft has many more tabs, but TABS here lists only these three.
     */
    public static final List<ResourceKey<CreativeModeTab>> TABS = List.of(COMBAT, TOOLS_AND_UTILITIES, INGREDIENTS);

    private static ResourceKey<CreativeModeTab> tab(String name) {
        return ResourceKey.create(REGISTRY, ResourceLocation.withDefaultNamespace(name));
    }
}
