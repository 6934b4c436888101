/*
 * Checks the two control attachments. Their values must come back equal after
 * `serializeAttachments` and `deserializeAttachments` onto fresh entities, and the empty player
 * state must survive a codec round trip. The player's state must carry over a respawn, and
 * malformed UUID strings must fail to decode.
 */
package org.drametia.drametia.data;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;

import org.drametia.drametia.TestWorld;
import org.junit.jupiter.api.Test;

class ModAttachmentsTest {
    private final TestWorld world = new TestWorld();

    @Test
    void controlStatesSurviveSaveAndLoadAndThePlayersSurvivesRespawn() {
        // The id 42 and the random UUID are arbitrary. `assertEquals` relies on the states
        // comparing by value.
        var playerState = new ModAttachments.PlayerControlState(42, Optional.of(UUID.randomUUID()));
        var mobState = new ModAttachments.MobControlState(Optional.of(world.player.getUUID()));
        Cow cow = world.spawn(EntityType.COW, 4.5, 64, 4.5);
        world.player.setData(ModAttachments.PLAYER_CONTROL, playerState);
        cow.setData(ModAttachments.MOB_CONTROL, mobState);

        // The loaded player and cow are new objects never added to the level; only the attachment
        // data is carried over.
        ServerPlayer loadedPlayer = new ServerPlayer(world.level);
        loadedPlayer.deserializeAttachments(world.player.serializeAttachments());
        Cow loadedCow = EntityType.COW.create(world.level);
        loadedCow.deserializeAttachments(cow.serializeAttachments());
        assertEquals(playerState, loadedPlayer.getData(ModAttachments.PLAYER_CONTROL));
        assertEquals(mobState, loadedCow.getData(ModAttachments.MOB_CONTROL));
        assertEquals(ModAttachments.PlayerControlState.EMPTY,
                ModAttachments.PlayerControlState.CODEC.decode(ModAttachments.PlayerControlState.CODEC.encode(ModAttachments.PlayerControlState.EMPTY)));

        // `respawn` returns the new player object, which must hold the same control state.
        assertEquals(playerState, world.server.getPlayerList().respawn(world.player).getData(ModAttachments.PLAYER_CONTROL));
    }

    @Test
    void malformedUuidFailsToDecode() {
        // These maps use the codecs' field names. A string that is not a UUID throws instead of
        // decoding to an empty value.
        assertThrows(IllegalArgumentException.class,
                () -> ModAttachments.PlayerControlState.CODEC.decode(Map.of("entity_id", 3, "mob_uuid", "not-a-uuid")));
        assertThrows(IllegalArgumentException.class,
                () -> ModAttachments.MobControlState.CODEC.decode(Map.of("controller_uuid", "zz")));
    }
}
