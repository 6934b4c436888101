package org.drametia.drametia.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

import org.drametia.drametia.init.ModRegistries;

/**
 * Client setup on the mod bus: the Mind Arrow entity is drawn by DrameTiaRenderer.
 */
@EventBusSubscriber(modid = "drametia", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientModEvents {
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModRegistries.MIND_ARROW_ENTITY.get(), DrameTiaRenderer::new);
    }
}
