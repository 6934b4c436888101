/*
 * Declares two saved data attachments that link a player to the mob they control and link the mob
 * back to its controller. Each attachment has an empty default and a codec used to save it. Both
 * are held in a deferred register, which register must hand to the mod event bus. The player side
 * stores an entity id and an optional mob UUID. The mob side stores only an optional controller
 * UUID.
 */
package org.drametia.drametia.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;
import java.util.UUID;
import java.util.function.Supplier;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ModAttachments {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "drametia");

    /**
     * A controlledEntityId of -1 means no mob, as in EMPTY, and callers test for that value. An
     * entity id is only valid inside a running level, while mobUuid is a stable identifier.
     */
    public record PlayerControlState(int controlledEntityId, Optional<UUID> mobUuid) {
        public static final PlayerControlState EMPTY = new PlayerControlState(-1, Optional.empty());
        public static final Codec<PlayerControlState> CODEC = RecordCodecBuilder.create(inst -> inst.group(
                Codec.INT.fieldOf("entity_id").forGetter(PlayerControlState::controlledEntityId),
                Codec.STRING.optionalFieldOf("mob_uuid").xmap(
                        s -> s.map(UUID::fromString),
                        u -> u.map(UUID::toString)
                ).forGetter(PlayerControlState::mobUuid)
        ).apply(inst, PlayerControlState::new));
    }

    public record MobControlState(Optional<UUID> controllerUuid) {
        public static final MobControlState EMPTY = new MobControlState(Optional.empty());
        public static final Codec<MobControlState> CODEC = RecordCodecBuilder.create(inst -> inst.group(
                Codec.STRING.optionalFieldOf("controller_uuid").xmap(
                        s -> s.map(UUID::fromString),
                        u -> u.map(UUID::toString)
                ).forGetter(MobControlState::controllerUuid)
        ).apply(inst, MobControlState::new));
    }

    public static final Supplier<AttachmentType<PlayerControlState>> PLAYER_CONTROL = ATTACHMENT_TYPES.register(
            "player_control",
            () -> AttachmentType.builder(() -> PlayerControlState.EMPTY).serialize(PlayerControlState.CODEC).copyOnDeath().build()
    );

    public static final Supplier<AttachmentType<MobControlState>> MOB_CONTROL = ATTACHMENT_TYPES.register(
            "mob_control",
            () -> AttachmentType.builder(() -> MobControlState.EMPTY).serialize(MobControlState.CODEC).build()
    );

    /**
     * Must be called with the mod event bus during setup, before PLAYER_CONTROL or MOB_CONTROL is
     * resolved with get.
     */
    public static void register(IEventBus eventBus) {
        ATTACHMENT_TYPES.register(eventBus);
    }
}
