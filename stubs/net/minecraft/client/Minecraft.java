// Stand-in for Minecraft's client (the host): player, level, keys, screen, camera; ticks post the client events.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public Options options = new Options();
    public final GameRenderer gameRenderer = new GameRenderer();
    private Entity cameraEntity;
    private boolean onClientThread;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** Whether the running code is the client's; entities keep the client's own copy of some state. */
    public boolean isSameThread() { return onClientThread; }

    /** Host: runs a task as the client (true) or as the integrated server (false). */
    public void runAs(boolean client, Runnable task) {
        boolean was = onClientThread;
        onClientThread = client;
        try {
            task.run();
        } finally {
            onClientThread = was;
        }
    }

    public Entity getCameraEntity() { return cameraEntity; }
    public void setCameraEntity(Entity entity) { cameraEntity = entity; }

    /** Host: the client joins the single-player game as this server player (same entity id), no key held. */
    public void join(ServerPlayer serverPlayer) {
        level = new ClientLevel(serverPlayer.serverLevel());
        player = new LocalPlayer(level);
        player.setId(serverPlayer.getId());
        player.setUUID(serverPlayer.getUUID());
        cameraEntity = player;
        screen = null;
        options = new Options();
    }

    public void disconnect() {
        runAs(true, () -> NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut()));
        player = null;
        level = null;
        cameraEntity = null;
    }

    public void setScreen(Screen newScreen) {
        runAs(true, () -> {
            if (newScreen == null || !NeoForge.EVENT_BUS.post(new ScreenEvent.Opening(newScreen)).isCanceled()) {
                screen = newScreen;
            }
        });
    }

    /** Host: a key goes down and up once. */
    public void pressKey(KeyMapping key) {
        key.click();
        runAs(true, () -> NeoForge.EVENT_BUS.post(new InputEvent.Key()));
    }

    /** One client tick: attack and use clicks, the look sent to the server, then ClientTickEvent.Post. */
    public void tick() {
        runAs(true, this::runTick);
    }

    private void runTick() {
        if (player != null && screen == null) {
            while (options.keyAttack.consumeClick()) {
                NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(true, InteractionHand.MAIN_HAND));
            }
            while (options.keyUse.consumeClick()) {
                NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(false, InteractionHand.MAIN_HAND));
            }
        }
        // The movement packet: the server player takes the client's look.
        if (player != null && level.getEntity(player.getId()) instanceof ServerPlayer self) {
            self.setYRot(player.getYRot());
            self.setXRot(player.getXRot());
        }
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }
}
