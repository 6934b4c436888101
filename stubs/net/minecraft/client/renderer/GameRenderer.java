// Stand-in for Minecraft's GameRenderer (the host): the post effect, and a frame that posts the render events.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.RenderLivingEvent;
import net.neoforged.neoforge.client.event.RenderNameTagEvent;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.TriState;

public class GameRenderer {
    private ResourceLocation effect;

    public void loadEffect(ResourceLocation id) { effect = id; }
    public void shutdownEffect() { effect = null; }
    /**
     * Returns the stored id, where the game's GameRenderer returns the loaded PostChain or null.
     */
    public ResourceLocation currentEffect() { return effect; }

    /** Host: one frame; returns what was drawn once the listeners had their say. */
    public Frame render() {
        Frame[] frame = new Frame[1];
        Minecraft.getInstance().runAs(true, () -> frame[0] = draw());
        return frame[0];
    }

    private Frame draw() {
        Minecraft mc = Minecraft.getInstance();
        // Starts from the camera entity's raw rotations, without the game's partial-tick
        // interpolation. A null camera entity throws here.
        var camera = NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(mc.getCameraEntity().getYRot(), mc.getCameraEntity().getXRot()));
        List<Integer> entities = new ArrayList<>(), nameTags = new ArrayList<>();
        for (Entity entity : mc.level.getAllEntities()) {
            // Non-living entities are left out of the frame, though the game draws them too.
            if (!(entity instanceof LivingEntity living)) continue;
            boolean drawn = !(entity instanceof Player player && NeoForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player)).isCanceled())
                    && !NeoForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(living)).isCanceled();
            if (drawn) entities.add(entity.getId());
            if (entity instanceof Player && NeoForge.EVENT_BUS.post(new RenderNameTagEvent(entity)).canRender() != TriState.FALSE) {
                nameTags.add(entity.getId());
            }
        }
        List<InteractionHand> hands = new ArrayList<>();
        for (InteractionHand hand : InteractionHand.values()) {
            if (!NeoForge.EVENT_BUS.post(new RenderHandEvent(hand)).isCanceled()) hands.add(hand);
        }
        List<ResourceLocation> layers = new ArrayList<>();
        for (ResourceLocation layer : VanillaGuiLayers.ALL) {
            if (!NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(layer)).isCanceled()) layers.add(layer);
        }
        return new Frame(camera.getYaw(), camera.getPitch(), entities, nameTags, hands, layers);
    }

    public record Frame(float yaw, float pitch, List<Integer> entities, List<Integer> nameTags,
                        List<InteractionHand> hands, List<ResourceLocation> guiLayers) {
    }
}
