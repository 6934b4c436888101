// Stand-in for NeoForge's PacketDistributor (the host): every payload goes through its stream codec to the other side's handler.
package net.neoforged.neoforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {
    /** Kept on the player's connection; handled by the client too when it plays as that player. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Minecraft client = Minecraft.getInstance();
        for (CustomPacketPayload each : all(payload, payloads)) {
            player.connection.payloads.add(transmit(PayloadRegistrar.TO_CLIENT, each, client.player != null && client.player.getId() == player.getId() ? client.player : null));
        }
    }

    /** Every player of the entity's level tracks it. */
    public static void sendToPlayersTrackingEntityAndSelf(Entity entity, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        // Every player of the level gets it; NeoForge sends only to trackers and to the entity
        // itself when a player.
        for (ServerPlayer player : ((ServerLevel) entity.level()).players()) {
            sendToPlayer(player, payload, payloads);
        }
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Minecraft client = Minecraft.getInstance();
        Entity sender = client.level.getEntity(client.player.getId());
        for (CustomPacketPayload each : all(payload, payloads)) {
            transmit(PayloadRegistrar.TO_SERVER, each, (Player) sender);
        }
    }

    private static List<CustomPacketPayload> all(CustomPacketPayload payload, CustomPacketPayload... more) {
        List<CustomPacketPayload> list = new ArrayList<>(List.of(payload));
        list.addAll(List.of(more));
        return list;
    }

    /** Encodes into a buffer, decodes what arrives and, with a receiver, runs its handler. */
    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> T transmit(Map<ResourceLocation, PayloadRegistrar.Registration<?>> side, CustomPacketPayload payload, Player receiver) {
        PayloadRegistrar.Registration<T> registration = (PayloadRegistrar.Registration<T>) side.get(payload.type().id());
        if (registration == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        ByteBuf buffer = Unpooled.buffer();
        registration.codec().encode(buffer, (T) payload);
        T received = registration.codec().decode(buffer);
        if (receiver != null) {
            // Handler runs within the send call, unlike NeoForge, which delivers later over the
            // connection.
            Minecraft.getInstance().runAs(side == PayloadRegistrar.TO_CLIENT, () -> registration.handler().handle(received, new Context(receiver)));
        }
        return received;
    }

    private record Context(Player player) implements IPayloadContext {
        @Override
        public void enqueueWork(Runnable task) {
            // Runs at once; NeoForge's version queues the task for the main thread and returns a
            // future.
            task.run();
        }
    }
}
