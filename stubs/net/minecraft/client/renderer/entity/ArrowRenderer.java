// Stand-in for Minecraft's ArrowRenderer (the host).
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.projectile.AbstractArrow;

/**
 * Draws nothing, unlike Minecraft's ArrowRenderer.
 */
public abstract class ArrowRenderer<T extends AbstractArrow> extends EntityRenderer<T> {
    protected ArrowRenderer(EntityRendererProvider.Context context) {
        super(context);
    }
}
