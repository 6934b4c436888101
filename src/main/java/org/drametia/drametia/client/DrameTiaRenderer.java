/*
 * Draws the mind arrow projectile with the stock arrow model and one fixed texture from this mod's
 * namespace.
 */
package org.drametia.drametia.client;

import net.minecraft.client.renderer.entity.ArrowRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.drametia.drametia.entity.DrameTiaEntity;

public class DrameTiaRenderer extends ArrowRenderer<DrameTiaEntity> {
    public static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("drametia", "textures/entity/projectiles/mind_arrow.png");

    public DrameTiaRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    /**
     * Ignores the entity passed in, so every mind arrow looks the same.
     */
    @Override
    public ResourceLocation getTextureLocation(DrameTiaEntity entity) {
        return TEXTURE;
    }
}
