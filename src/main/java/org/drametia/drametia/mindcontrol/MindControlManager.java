/*
 * Links a server player to a living entity for mind control and later undoes that link.
 * initiateControl writes the link into attachments on both sides and halts the mob. It then makes
 * the player an invulnerable, invisible observer free of gravity and physics, syncs the player and
 * everyone tracking them, and calls any registered ability's start hook. terminateControl clears
 * both attachments, returns the player to the entity or to the ground, reverses the player changes
 * and syncs again. onStartTracking repeats the visibility message for players who start tracking a
 * controller after the first broadcast.
 */
package org.drametia.drametia.mindcontrol;

import java.util.Optional;

import net.minecraft.network.protocol.game.ClientboundSetExperiencePacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.drametia.drametia.api.DrameTiaAbility;
import org.drametia.drametia.api.MindAbilityRegistry;
import org.drametia.drametia.data.ModAttachments;
import org.drametia.drametia.network.ModPayloads;

@EventBusSubscriber(modid = "drametia")
public class MindControlManager {
    public static void initiateControl(ServerPlayer player, LivingEntity target) {
        // Rejected before any attachment is written, so a vex leaves both sides unchanged and no
        // packets are sent.
        if (target instanceof Vex) {
            return; // Vexes cannot be controlled
        }

        // Set controlled entity state on player
        player.setData(ModAttachments.PLAYER_CONTROL,
                new ModAttachments.PlayerControlState(
                        target.getId(),
                        Optional.of(target.getUUID())
                )
        );

        // Set controller on target
        target.setData(ModAttachments.MOB_CONTROL,
                new ModAttachments.MobControlState(Optional.of(player.getUUID()))
        );

        // Stop target from moving naturally and prevent despawning
        if (target instanceof Mob mob) {
            mob.getNavigation().stop();
            mob.setTarget(null);
            mob.setPersistenceRequired();
        }

        // Make player invulnerable, invisible, and free of physics and gravity
        player.setInvulnerable(true);
        player.noPhysics = true;
        player.setNoGravity(true);
        // Duration -1 is the infinite duration and both flags are off, so the effect shows no
        // particles and lasts until terminateControl removes it.
        player.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, -1, 0, false, false));
        player.setDeltaMovement(Vec3.ZERO);

        // Sync to the player
        PacketDistributor.sendToPlayer(player,
                new ModPayloads.MindControlSyncPayload(target.getId(), true));

        // Sync to viewers
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(player,
                new ModPayloads.PlayerVisibilitySyncPayload(player.getId(), true));

        if (target instanceof Mob mob) {
            DrameTiaAbility ability = MindAbilityRegistry.getAbility(mob);
            if (ability != null) ability.onControlStart(player, mob);
        }
    }

    public static void terminateControl(ServerPlayer player) {
        // The restore steps below run even when no link exists, so a second call only resets state
        // and sends the off payloads again.
        if (player.hasData(ModAttachments.PLAYER_CONTROL)) {
            var state = player.getData(ModAttachments.PLAYER_CONTROL);
            if (state.controlledEntityId() != -1) {
                // Looks up the stored numeric id in the player's current level. An entity that is
                // dead, unloaded or in another level is not found and takes the else path.
                var entity = player.serverLevel().getEntity(state.controlledEntityId());
                if (entity instanceof LivingEntity mob) {
                    // Clear controller state
                    mob.setData(ModAttachments.MOB_CONTROL, ModAttachments.MobControlState.EMPTY);
                    // Restore gravity
                    mob.setNoGravity(false);

                    // Teleport the player exactly where the mob was
                    player.teleportTo(mob.getX(), mob.getY(), mob.getZ());

                    if (mob instanceof Mob controlled) {
                        DrameTiaAbility ability = MindAbilityRegistry.getAbility(controlled);
                        if (ability != null) ability.onControlStop(player, controlled);
                    }
                } else {
                    // Mob gone, fall back to the top of the MOTION_BLOCKING heightmap
                    int y = player.serverLevel().getHeight(Heightmap.Types.MOTION_BLOCKING, player.blockPosition().getX(), player.blockPosition().getZ());
                    // Only Y changes. X and Z stay where they are, and Y becomes the heightmap top
                    // of the player's column. For example, a column whose highest motion-blocking
                    // block is at 63 gives 64.
                    player.teleportTo(player.getX(), y, player.getZ());
                }
            }
        }

        // Ensure player state is over written and restored
        player.setData(ModAttachments.PLAYER_CONTROL, ModAttachments.PlayerControlState.EMPTY);
        // Each of these lines undoes a matching step of initiateControl. The removal also strips
        // invisibility that the player got from any other source.
        player.setInvulnerable(false);
        player.noPhysics = false;
        player.setNoGravity(false);
        player.removeEffect(MobEffects.INVISIBILITY);

        // Force reset experience visual level to avoid progress bar glitch
        player.connection.send(new ClientboundSetExperiencePacket(player.experienceProgress,
                player.totalExperience, player.experienceLevel));

        // Sync to the player
        PacketDistributor.sendToPlayer(player,
                new ModPayloads.MindControlSyncPayload(-1, false));

        PacketDistributor.sendToPlayersTrackingEntityAndSelf(player,
                new ModPayloads.PlayerVisibilitySyncPayload(player.getId(), false));
    }

    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        // For StartTracking, getTarget is the entity now being tracked and getEntity is the player
        // doing the tracking, so only player-on-player tracking is handled.
        if (!(event.getTarget() instanceof ServerPlayer controlledPlayer)) return;
        if (!(event.getEntity() instanceof ServerPlayer trackingPlayer)) return;

        if (controlledPlayer.hasData(ModAttachments.PLAYER_CONTROL)) {
            var state = controlledPlayer.getData(ModAttachments.PLAYER_CONTROL);
            // Sent only to the new tracker, and only while a link is active. -1 means no
            // controlled entity, the same id that the off payload carries.
            if (state.controlledEntityId() != -1) {
                PacketDistributor.sendToPlayer(trackingPlayer,
                        new ModPayloads.PlayerVisibilitySyncPayload(controlledPlayer.getId(), true));
            }
        }
    }
}
