// Stand-in for NeoForge's VanillaGuiLayers (the host).
package net.neoforged.neoforge.client.gui;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

/**
 * Only seven layers here; NeoForge's class also names others, such as the player health and air
 * level layers.
 */
public class VanillaGuiLayers {
    public static final ResourceLocation HOTBAR = ResourceLocation.withDefaultNamespace("hotbar");
    public static final ResourceLocation SELECTED_ITEM_NAME = ResourceLocation.withDefaultNamespace("selected_item_name");
    public static final ResourceLocation FOOD_LEVEL = ResourceLocation.withDefaultNamespace("food_level");
    public static final ResourceLocation ARMOR_LEVEL = ResourceLocation.withDefaultNamespace("armor_level");
    public static final ResourceLocation EXPERIENCE_LEVEL = ResourceLocation.withDefaultNamespace("experience_level");
    public static final ResourceLocation EXPERIENCE_BAR = ResourceLocation.withDefaultNamespace("experience_bar");
    public static final ResourceLocation CROSSHAIR = ResourceLocation.withDefaultNamespace("crosshair");
    public static final List<ResourceLocation> ALL = List.of(CROSSHAIR, HOTBAR, SELECTED_ITEM_NAME, FOOD_LEVEL, ARMOR_LEVEL, EXPERIENCE_LEVEL, EXPERIENCE_BAR);
}
