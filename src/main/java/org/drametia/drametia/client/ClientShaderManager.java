/*
 * Picks a full-screen post-processing effect on the client's game renderer from the concrete type
 * of the mob given, and removes the effect for anything else. applyMobShader and clearShader both
 * act on the renderer's single current effect, so whichever call came last decides what is shown.
 */
package org.drametia.drametia.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Spider;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ClientShaderManager {
    /**
     * These locations use the default namespace, so they resolve under the minecraft namespace
     * rather than this mod's own.
     */
    private static final ResourceLocation CREEPER_SHADER = ResourceLocation.withDefaultNamespace("shaders/post/creeper.json");
    private static final ResourceLocation SPIDER_SHADER = ResourceLocation.withDefaultNamespace("shaders/post/spider.json");
    private static final ResourceLocation ENDERMAN_SHADER = ResourceLocation.withDefaultNamespace("shaders/post/invert.json");

    /**
     * Checks run in order: Creeper, then Spider, then EnderMan. Any other entity, null included,
     * falls through to shutdownEffect, so an unsupported mob also clears an effect left by an
     * earlier call.
     */
    public static void applyMobShader(LivingEntity entity) {
        GameRenderer gr = Minecraft.getInstance().gameRenderer;
        if (entity instanceof Creeper) {
            gr.loadEffect(CREEPER_SHADER);
        } else if (entity instanceof Spider) {
            gr.loadEffect(SPIDER_SHADER);
        } else if (entity instanceof EnderMan) {
            gr.loadEffect(ENDERMAN_SHADER);
        } else {
            gr.shutdownEffect();
        }
    }

    public static void clearShader() {
        Minecraft.getInstance().gameRenderer.shutdownEffect();
    }
}
