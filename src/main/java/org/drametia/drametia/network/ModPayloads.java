/*
 * Defines four custom network payloads, each a record with a Type id under the drametia namespace
 * and a StreamCodec that turns its fields into bytes and back. Two carry an entity id with one
 * flag, for mind-control and player-visibility state. MobInputPayload carries movement amounts,
 * action flags and rotation. MobActionPayload carries a single integer action code.
 */
package org.drametia.drametia.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public final class ModPayloads {

    /**
     * entityId is encoded as a VAR_INT and then active as a BOOL; composite decodes them in that
     * same order and passes them to the canonical constructor.
     */
    public record MindControlSyncPayload(int entityId, boolean active) implements CustomPacketPayload {
        public static final Type<MindControlSyncPayload> TYPE = new Type<>(
                ResourceLocation.fromNamespaceAndPath("drametia", "control_sync"));
        public static final StreamCodec<ByteBuf, MindControlSyncPayload> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_INT, MindControlSyncPayload::entityId,
                ByteBufCodecs.BOOL, MindControlSyncPayload::active,
                MindControlSyncPayload::new);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /**
     * Uses the same wire layout as MindControlSyncPayload: a VAR_INT id followed by one boolean.
     */
    public record PlayerVisibilitySyncPayload(int playerId, boolean controlling) implements CustomPacketPayload {
        public static final Type<PlayerVisibilitySyncPayload> TYPE = new Type<>(
                ResourceLocation.fromNamespaceAndPath("drametia", "player_visibility_sync"));
        public static final StreamCodec<ByteBuf, PlayerVisibilitySyncPayload> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_INT, PlayerVisibilitySyncPayload::playerId,
                ByteBufCodecs.BOOL, PlayerVisibilitySyncPayload::controlling,
                PlayerVisibilitySyncPayload::new);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /**
     * Uses a hand-written codec instead of composite, which keeps all nine fields in one codec.
     * Fields go on the wire in declaration order as 4-byte floats and 1-byte booleans, so each
     * payload is 4+4+5+4+4 = 21 bytes.
     */
    public record MobInputPayload(
        float forward,
        float strafe,
        boolean jumping,
        boolean sneaking,
        boolean sprinting,
        boolean attacking,
        boolean usingItem,
        float yRot,
        float xRot
    ) implements CustomPacketPayload {
        public static final Type<MobInputPayload> TYPE = new Type<>(
                ResourceLocation.fromNamespaceAndPath("drametia", "mob_input"));
        public static final StreamCodec<ByteBuf, MobInputPayload> STREAM_CODEC = StreamCodec.of(
                (buf, payload) -> {
                    buf.writeFloat(payload.forward());
                    buf.writeFloat(payload.strafe());
                    buf.writeBoolean(payload.jumping());
                    buf.writeBoolean(payload.sneaking());
                    buf.writeBoolean(payload.sprinting());
                    buf.writeBoolean(payload.attacking());
                    buf.writeBoolean(payload.usingItem());
                    buf.writeFloat(payload.yRot());
                    buf.writeFloat(payload.xRot());
                },
                buf -> new MobInputPayload(
                    buf.readFloat(),
                    buf.readFloat(),
                    buf.readBoolean(),
                    buf.readBoolean(),
                    buf.readBoolean(),
                    buf.readBoolean(),
                    buf.readBoolean(),
                    buf.readFloat(),
                    buf.readFloat()
                )
        );

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /**
     * actionType is sent as a bare VAR_INT, and this record gives its values no meaning.
     */
    public record MobActionPayload(int actionType) implements CustomPacketPayload {
        public static final Type<MobActionPayload> TYPE = new Type<>(
                ResourceLocation.fromNamespaceAndPath("drametia", "mob_action"));
        public static final StreamCodec<ByteBuf, MobActionPayload> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_INT, MobActionPayload::actionType,
                MobActionPayload::new);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }
}
