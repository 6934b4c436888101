/*
 * Registers the mod's payload channel and four handlers: two server-to-client syncs that pass
 * mind-control and player-visibility state to ClientMindControlHandler, and two client-to-server
 * messages that drive the mob a player controls. Each handler defers its work with enqueueWork.
 * The server handlers find the mob through the player's PLAYER_CONTROL attachment, where an id of
 * -1 means nothing is controlled. The movement handler applies the payload's rotation and parks
 * the player above the mob. It then runs per-type rules in a fixed order and ends in exactly one
 * movement branch: slime, water mob, flying mob, turtle or ground. A local jump flag passes down
 * this chain, and earlier rules may consume or clear it before later ones read it.
 */
package org.drametia.drametia.network;

import java.lang.reflect.Field;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.Dolphin;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.animal.Turtle;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.monster.Shulker;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.monster.breeze.Breeze;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.drametia.drametia.api.DrameTiaAbility;
import org.drametia.drametia.api.MindAbilityRegistry;
import org.drametia.drametia.client.ClientMindControlHandler;
import org.drametia.drametia.data.ModAttachments;
import org.drametia.drametia.mindcontrol.MindControlHelper;
import org.drametia.drametia.mindcontrol.MindControlManager;
import org.drametia.drametia.mindcontrol.MobCombatManager;

/**
 * Holds no instance state; the reflected accessor below is shared by every movement packet the
 * server handles.
 */
public class NetworkHandler {

    /**
     * Set only by the static block and read afterwards; if the lookup fails it stays null, which
     * turns off the enderman sprint look and affects no other rule.
     */
    public static EntityDataAccessor<Boolean> DATA_CREEPY_ACCESSOR = null;

    // Finds the EnderMan's entity data accessor by reflection; it is used to toggle the angry look while sprinting.
    static {
        // This keeps the EntityDataAccessor-typed field named DATA_CREEPY. Any failure is
        // swallowed and leaves the accessor null, which the enderman branch checks before use.
        try {
            // Scans the declared fields instead of asking for one by name, so a missing field just
            // ends the loop with no match rather than throwing; the type check narrows the search
            // to accessor fields before the name is compared.
            for (Field f : EnderMan.class.getDeclaredFields()) {
                if (f.getType() == EntityDataAccessor.class && f.getName().equals("DATA_CREEPY")) {
                    // The field is read as a static value through get(null), so access is opened
                    // first; the cast is unchecked and takes the accessor to hold a Boolean.
                    f.setAccessible(true);
                    DATA_CREEPY_ACCESSOR = (EntityDataAccessor<Boolean>) f.get(null);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Called with the payload registration event; each registration below pairs a payload type
     * with its stream codec and its handler.
     */
    public static void register(RegisterPayloadHandlersEvent event) {
        // Every payload below shares this namespace and version string.
        final PayloadRegistrar registrar = event.registrar("drametia").versioned("1.0.0");

        // Server-to-client sync of whether an entity is under mind control; the entity id and flag
        // go to the client handler unchanged.
        registrar.playToClient(
                ModPayloads.MindControlSyncPayload.TYPE,
                ModPayloads.MindControlSyncPayload.STREAM_CODEC,
                (payload, context) -> {
                    // enqueueWork runs the update on the client's main thread instead of the
                    // network thread, where the client world may be touched.
                    context.enqueueWork(() -> {
                        ClientMindControlHandler.handleSync(payload.entityId(), payload.active());
                    });
                }
        );

        // Server-to-client sync telling clients whether a given player is currently controlling a
        // mob.
        registrar.playToClient(
                ModPayloads.PlayerVisibilitySyncPayload.TYPE,
                ModPayloads.PlayerVisibilitySyncPayload.STREAM_CODEC,
                (payload, context) -> {
                    context.enqueueWork(() -> {
                        ClientMindControlHandler.handleVisibilitySync(payload.playerId(), payload.controlling());
                    });
                }
        );

        // Client-to-server input for the controlled mob: rotation, movement axes, jump, sprint,
        // attack and item use are all applied on each packet, so the mob's state lasts only until
        // the next packet overwrites it.
        registrar.playToServer(
                ModPayloads.MobInputPayload.TYPE,
                ModPayloads.MobInputPayload.STREAM_CODEC,
                (payload, context) -> {
                    context.enqueueWork(() -> {
                        // A payload without a server player in its context is dropped without any
                        // effect.
                        if (context.player() instanceof ServerPlayer player) {
                            // The attachment is read fresh for each packet, so a change of
                            // controlled mob takes effect on the next input.
                            ModAttachments.PlayerControlState state = player.getData(ModAttachments.PLAYER_CONTROL);

                            // -1 marks that nothing is controlled; an id whose entity is gone or
                            // is not a Mob also falls through with no effect.
                            if (state.controlledEntityId() != -1) {
                                Entity entity = player.serverLevel().getEntity(state.controlledEntityId());
                                if (entity instanceof Mob mob) {

                                    // Shulkers turn only their head yaw and pitch; their body yaw
                                    // is left untouched.
                                    if (mob instanceof Shulker) {
                                        mob.setYHeadRot(payload.yRot());
                                        mob.setXRot(payload.xRot());
                                    } else {
                                        // Other mobs get entity, head and body yaw set to the same
                                        // value, so they face the camera direction at once instead
                                        // of turning gradually.
                                        mob.setYRot(payload.yRot());
                                        mob.setYHeadRot(payload.yRot());
                                        mob.setYBodyRot(payload.yRot());

                                        if (mob instanceof Phantom) {
                                            // Phantom pitch is negated, so a player looking down
                                            // with an xRot of 30 gives the phantom an xRot of -30.
                                            mob.setXRot(-payload.xRot());
                                        } else {
                                            mob.setXRot(payload.xRot());
                                        }
                                    }

                                    // Keep the controlling player parked above the mob
                                    player.setPos(mob.getX(), mob.getY() + 15.0, mob.getZ());
                                    // Velocity, physics and gravity are cleared on every packet,
                                    // so the player stays at the parked spot and neither falls nor
                                    // drifts between packets; sprinting is cleared as well.
                                    player.setDeltaMovement(Vec3.ZERO);
                                    player.noPhysics = true;
                                    player.setNoGravity(true);
                                    player.setSprinting(false);

                                    // Combat runs on every packet with the attack and use-item
                                    // flags, before any movement rule.
                                    MobCombatManager.handleContinuousAttack(mob, payload.attacking(), payload.usingItem());
                                    
                                    // The ability, horse, iron golem, warden and rabbit rules
                                    // below may clear this flag, so later branches treat the jump
                                    // as used up.
                                    boolean isJumping = payload.jumping();

                                    // A registered ability hears the space key, may forbid jumping
                                    // and sets the step height.
                                    DrameTiaAbility ability = MindAbilityRegistry.getAbility(mob);
                                    if (ability != null) {
                                        // onSpacePressed fires on every packet whose jumping flag
                                        // is set, not only on the first one.
                                        if (payload.jumping()) ability.onSpacePressed(player, mob);
                                        if (!ability.canJump(mob)) isJumping = false;
                                        var abilityStep = mob.getAttribute(Attributes.STEP_HEIGHT);
                                        // The ability's step height is written first, so the iron
                                        // golem and warden rules further down override it for
                                        // those mobs.
                                        if (abilityStep != null) abilityStep.setBaseValue(ability.getStepHeight(mob));
                                    }

                                    // Movement input limited to unit length for the directional branches
                                    float moveForward = Float.isFinite(payload.forward()) ? payload.forward() : 0.0f;
                                    float moveStrafe = Float.isFinite(payload.strafe()) ? payload.strafe() : 0.0f;
                                    float moveLen = (float) Math.sqrt(moveForward * moveForward + moveStrafe * moveStrafe);
                                    // Only lengths above 1 are scaled: forward 1 with strafe 1
                                    // gives a length of about 1.414, and each becomes about 0.707,
                                    // while forward 0.5 alone stays 0.5.
                                    if (moveLen > 1.0f) {
                                        moveForward /= moveLen;
                                        moveStrafe /= moveLen;
                                    }
                                    // Idle means both cleaned axes are exactly zero; any nonzero
                                    // input, however small, counts as moving.
                                    boolean isMoving = moveForward != 0 || moveStrafe != 0;

                                    if (mob instanceof EnderMan enderman) {
                                        boolean wantsSprint = payload.sprinting();
                                        // Without the reflected accessor the enderman skips this
                                        // block and keeps its normal look.
                                        if (DATA_CREEPY_ACCESSOR != null) {
                                            boolean isCurrentlyCreepy = enderman.getEntityData().get(DATA_CREEPY_ACCESSOR);

                                            // The scream plays only when the enderman goes from
                                            // calm to creepy; later packets with sprint still set
                                            // find the flag already true.
                                            if (wantsSprint && !isCurrentlyCreepy) {
                                                enderman.playSound(SoundEvents.ENDERMAN_SCREAM, 1.0f, 1.0f);
                                            }

                                            // Written on every packet, so releasing sprint clears
                                            // the creepy state on the next packet.
                                            enderman.getEntityData().set(DATA_CREEPY_ACCESSOR, wantsSprint);
                                        }
                                    }

                                    if (mob instanceof Bat bat) {
                                        // Probes the block a quarter block above the top of the
                                        // bat's box; a non-empty collision shape there counts as a
                                        // ceiling to hang from.
                                        BlockPos ceilingPos = BlockPos.containing(bat.getX(), bat.getY() + bat.getBbHeight() + 0.25, bat.getZ());
                                        var ceilingState = bat.level().getBlockState(ceilingPos);
                                        boolean ceilingSolid = !ceilingState.getCollisionShape(bat.level(), ceilingPos).isEmpty();
                                        
                                        // Resting starts only under a ceiling with no movement or
                                        // jump input, and any input wakes the bat; idle without a
                                        // ceiling leaves the resting state as it was.
                                        if (ceilingSolid && !isMoving && !isJumping) {
                                            bat.setResting(true);
                                            bat.setDeltaMovement(Vec3.ZERO);
                                        } else if (isMoving || isJumping) {
                                            bat.setResting(false);
                                        }
                                    }

                                    if (mob instanceof AbstractHorse horse) {
                                        // A grounded horse gets an immediate upward push of 0.75
                                        // in place of the generic jump; clearing the flag stops
                                        // the ground branch from adding a second jump.
                                        if (horse.onGround() && isJumping) {
                                            horse.setDeltaMovement(horse.getDeltaMovement().add(0, 0.75, 0));
                                            horse.playSound(SoundEvents.HORSE_JUMP, 1.0f, 1.0f);
                                            isJumping = false;
                                        }
                                    }

                                    if (mob instanceof Breeze breeze) {
                                        // The breeze gets 1.15 upward only while grounded, and its
                                        // rule does not clear the jump flag, so later branches
                                        // still see it.
                                        if (isJumping && breeze.onGround()) {
                                            breeze.setDeltaMovement(breeze.getDeltaMovement().add(0, 1.15, 0));
                                            breeze.playSound(SoundEvents.BREEZE_JUMP, 1.0f, 1.0f);
                                        }
                                    }

                                    if (mob instanceof IronGolem golem) {
                                        // A fixed step height of 1.0 lets the golem walk up full
                                        // blocks, and jumping is turned off for it entirely.
                                        var stepHeight = golem.getAttribute(Attributes.STEP_HEIGHT);
                                        if (stepHeight != null) {
                                            stepHeight.setBaseValue(1.0);
                                        }
                                        isJumping = false;
                                    }

                                    if (mob instanceof Vex vex) {
                                        // Physics are switched back on for the vex on each packet,
                                        // and if its block position already holds a collidable
                                        // block its velocity is zeroed.
                                        vex.noPhysics = false;
                                        BlockPos vexPos = vex.blockPosition();
                                        var vexState = vex.level().getBlockState(vexPos);
                                        if (!vexState.getCollisionShape(vex.level(), vexPos).isEmpty()) {
                                            vex.setDeltaMovement(Vec3.ZERO);
                                        }
                                    }

                                    if (mob instanceof Warden warden) {
                                        // Darkness lasts 220 ticks at amplifier 0, with ambient
                                        // off and particles hidden; it is reapplied on every
                                        // packet, so it keeps renewing while a warden is
                                        // controlled.
                                        player.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 220, 0, false, false));
                                        var stepHeight = warden.getAttribute(Attributes.STEP_HEIGHT);
                                        if (stepHeight != null) {
                                            // 1.06 is written on every packet and replaces any
                                            // step height the ability set above.
                                            stepHeight.setBaseValue(1.06);
                                        }
                                        // For the warden the jump key becomes a sniff, and the
                                        // flag is cleared whether or not the sniff plays.
                                        if (isJumping) {
                                            isJumping = false;
                                            long now = System.currentTimeMillis();
                                            // The last sniff time is kept in the warden's
                                            // persistent data as wall-clock milliseconds; a
                                            // missing key reads as 0, so the first sniff plays.
                                            // After that a press 2,500 ms after the last sniff is
                                            // ignored, and one at 3,000 ms plays.
                                            long lastSniff = warden.getPersistentData().getLong("LastWardenSniff");
                                            if (now - lastSniff >= 3000L) {
                                                warden.setPose(net.minecraft.world.entity.Pose.SNIFFING);
                                                warden.playSound(SoundEvents.WARDEN_SNIFF, 1.5f, 1.0f);
                                                warden.getPersistentData().putLong("LastWardenSniff", now);
                                            }
                                        }
                                    }

                                    if (mob instanceof Drowned drowned) {
                                        // The swim pose is on only while the drowned is in water
                                        // and sprinting; losing either condition turns it off on
                                        // the next packet.
                                        drowned.setSwimming(drowned.isInWater() && payload.sprinting());
                                    }

                                    if (mob instanceof Rabbit rabbit) {
                                        // Moving on the ground starts a hop, but the extra 0.3
                                        // lift is added only while vertical speed is below 0.05,
                                        // so a rabbit already rising gets no extra lift from
                                        // walking.
                                        if (isMoving && rabbit.onGround()) {
                                            rabbit.startJumping();
                                            if (rabbit.getDeltaMovement().y < 0.05) {
                                                rabbit.setDeltaMovement(rabbit.getDeltaMovement().add(0, 0.3, 0));
                                                rabbit.playSound(SoundEvents.RABBIT_JUMP, 1.0f, 1.0f);
                                            }
                                        }
                                        // The jump key gives a larger lift of 0.55 on the ground;
                                        // afterwards the flag is cleared in all cases, so the
                                        // rabbit never uses the generic ground jump.
                                        if (isJumping && rabbit.onGround()) {
                                            rabbit.startJumping();
                                            rabbit.setDeltaMovement(rabbit.getDeltaMovement().add(0, 0.55, 0));
                                            rabbit.playSound(SoundEvents.RABBIT_JUMP, 1.0f, 1.0f);
                                        }
                                        isJumping = false;
                                    }

                                    if (mob instanceof Slime slime) {
                                        // The slime ignores walking input: strafe, forward and
                                        // speed are zeroed, so it moves only through the hops set
                                        // below.
                                        mob.setNoGravity(false);
                                        slime.xxa = 0;
                                        slime.zza = 0;
                                        slime.setSpeed(0);

                                        // While airborne the slime damages whatever it lands on
                                        if (!slime.onGround()) {
                                            // Every living entity within 0.3 blocks of the
                                            // airborne slime's box is hit, except the slime and
                                            // the controlling player; the check repeats on each
                                            // packet while the slime is in the air.
                                            net.minecraft.world.phys.AABB hitBox = slime.getBoundingBox().inflate(0.3);
                                            for (net.minecraft.world.entity.LivingEntity target : slime.level().getEntitiesOfClass(net.minecraft.world.entity.LivingEntity.class, hitBox, f -> f != slime && f != player && f.isAlive())) {
                                                float damage = 0.0f;

                                                if (slime.getAttributes().hasAttribute(Attributes.ATTACK_DAMAGE)) {
                                                    damage = (float) slime.getAttributeValue(Attributes.ATTACK_DAMAGE);
                                                }

                                                // Size is used when attack damage is absent or not
                                                // positive: a size 3 slime with no positive attack
                                                // damage deals 3, and size is raised to at least 1.
                                                if (damage <= 0.0f) {
                                                    damage = Math.max(1, slime.getSize());
                                                }

                                                // Knockback of strength 0.4 follows only when hurt
                                                // reports that damage was dealt, with its direction
                                                // taken from the slime's horizontal look.
                                                if (target.hurt(slime.damageSources().mobAttack(slime), damage)) {
                                                    target.knockback(0.4, -slime.getLookAngle().x, -slime.getLookAngle().z);
                                                }
                                            }
                                        }

                                        if (slime.onGround()) {
                                            if (isJumping) {
                                                float forward = payload.forward();
                                                float strafe = payload.strafe();

                                                // A dead zone of 0.1 on the raw axes, before length
                                                // limiting, decides whether the hop has a direction;
                                                // below it the slime hops straight up.
                                                boolean hasDirection = Math.abs(forward) > 0.1f || Math.abs(strafe) > 0.1f;

                                                if (hasDirection) {
                                                    float yRot = payload.yRot();
                                                    Vec3 forwardVec = Vec3.directionFromRotation(0, yRot).scale(forward);
                                                    Vec3 strafeVec = Vec3.directionFromRotation(0, yRot - 90.0f).scale(strafe);
                                                    // Forward and strafe vectors are added and
                                                    // normalized, so the input only chooses the hop
                                                    // direction and hopSpeed alone sets its length.
                                                    Vec3 moveDir = forwardVec.add(strafeVec).normalize();

                                                    // Horizontal hop speed is movement speed times
                                                    // 2.5/3.5 with a floor of 0.14: an attribute of 0.35
                                                    // gives 0.25, while 0.1 gives about 0.071 and is
                                                    // raised to 0.14; vertical speed is 0.42 in both
                                                    // cases.
                                                    float hopSpeed = (float) (slime.getAttributeValue(Attributes.MOVEMENT_SPEED) / 3.5 * 2.5);
                                                    if (hopSpeed < 0.14f) hopSpeed = 0.14f;
                                                    slime.setDeltaMovement(moveDir.x * hopSpeed, 0.42, moveDir.z * hopSpeed);
                                                } else {
                                                    slime.setDeltaMovement(0, 0.42, 0);
                                                }
                                            } else {
                                                // On the ground without the jump key, horizontal
                                                // velocity is cleared so the slime does not slide
                                                // after landing.
                                                slime.setDeltaMovement(0, slime.getDeltaMovement().y, 0);
                                            }
                                        }
                                    } else if (MindControlHelper.isWaterMob(mob)) {
                                        if (mob.isInWater()) {
                                            // In water, gravity is off and velocity is set
                                            // straight from input, so only the idle decay below
                                            // changes depth when nothing is pressed.
                                            mob.setNoGravity(true);

                                            float swimSpeed = MindControlHelper.getSwimSpeed(mob, payload.sprinting());
                                            // Sprinting dolphins get the helper's sprint swim
                                            // speed multiplied by 2.2.
                                            if (mob instanceof Dolphin && payload.sprinting()) {
                                                swimSpeed *= 2.2f;
                                            }
                                            
                                            if (isMoving) {
                                                // Forward motion follows the full look direction
                                                // including pitch, so looking up or down swims up or
                                                // down; strafe stays horizontal, perpendicular to
                                                // the yaw.
                                                Vec3 look = Vec3.directionFromRotation(payload.xRot(), payload.yRot());
                                                Vec3 forwardMotion = look.scale(moveForward * swimSpeed);
                                                Vec3 strafeMotion = Vec3.directionFromRotation(0, payload.yRot() - 90.0f).scale(moveStrafe * swimSpeed);
                                                Vec3 targetMotion = forwardMotion.add(strafeMotion);

                                                // Limit upward speed near the surface so the mob does not leap out of the water
                                                if (mob.level().getBlockState(mob.blockPosition().above()).isAir() && targetMotion.y > 0.08) {
                                                    // Example: an upward speed of 0.2 with air above
                                                    // becomes 0.04, while 0.06 is left as it is.
                                                    targetMotion = new Vec3(targetMotion.x, 0.04, targetMotion.z);
                                                }
                                                mob.setDeltaMovement(targetMotion);
                                            } else {
                                                // With no input, speed decays by 15 percent per
                                                // packet, for example 0.2 to 0.17 to about 0.145.
                                                mob.setDeltaMovement(mob.getDeltaMovement().scale(0.85));
                                            }
                                        } else {
                                            mob.setNoGravity(false);
                                            // Out of water the mob falls normally: horizontal
                                            // speed drops to 40 percent, upward speed is capped at
                                            // 0.12, and walking input is scaled to 15 percent at a
                                            // speed of 0.02, so it only creeps along.
                                            mob.setDeltaMovement(
                                                    mob.getDeltaMovement().x * 0.4,
                                                    Math.min(mob.getDeltaMovement().y, 0.12),
                                                    mob.getDeltaMovement().z * 0.4
                                            );
                                            mob.setSpeed(0.02f);
                                            mob.xxa = moveStrafe * 0.15f;
                                            mob.zza = moveForward * 0.15f;
                                            mob.setJumping(false);
                                        }
                                    } else if (MindControlHelper.isFlyingMob(mob)) {
                                        // A resting bat is held in place with gravity off and
                                        // ignores movement input.
                                        if (mob instanceof Bat bat && bat.isResting()) {
                                            mob.setNoGravity(true);
                                            mob.setDeltaMovement(Vec3.ZERO);
                                        } else {
                                            mob.setNoGravity(true);

                                            float flySpeed = MindControlHelper.getFlySpeed(mob);
                                            if (mob instanceof net.minecraft.world.entity.animal.allay.Allay) {
                                                // Allays fly at twice the helper's fly speed.
                                                flySpeed *= 2.0f;
                                            }
                                            
                                            if (isMoving) {
                                                // Uses the same look-based forward and flat strafe
                                                // as swimming, but with no surface cap, so the flyer
                                                // can climb freely.
                                                Vec3 look = Vec3.directionFromRotation(payload.xRot(), payload.yRot());
                                                Vec3 forwardMotion = look.scale(moveForward * flySpeed);
                                                Vec3 strafeMotion = Vec3.directionFromRotation(0, payload.yRot() - 90.0f).scale(moveStrafe * flySpeed);
                                                mob.setDeltaMovement(forwardMotion.add(strafeMotion));
                                            } else {
                                                // Idle flyers halve their velocity on each packet
                                                // instead of stopping at once.
                                                mob.setDeltaMovement(mob.getDeltaMovement().scale(0.5));
                                            }
                                        }
                                    } else if (mob instanceof Turtle turtle) {
                                        // Turtles reach this branch only when neither the
                                        // water-mob nor the flying-mob helper claimed them.
                                        if (turtle.isInWater()) {
                                            mob.setNoGravity(true);
                                            // A fixed swim speed is used here in place of a helper
                                            // lookup.
                                            float swimSpeed = 0.22f;
                                            
                                            if (isMoving) {
                                                Vec3 look = Vec3.directionFromRotation(payload.xRot(), payload.yRot());
                                                Vec3 forwardMotion = look.scale(moveForward * swimSpeed);
                                                Vec3 strafeMotion = Vec3.directionFromRotation(0, payload.yRot() - 90.0f).scale(moveStrafe * swimSpeed);
                                                mob.setDeltaMovement(forwardMotion.add(strafeMotion));
                                            } else {
                                                mob.setDeltaMovement(mob.getDeltaMovement().scale(0.85));
                                            }
                                        } else {
                                            mob.setNoGravity(false);
                                            // On land the turtle walks slowly, with input scaled
                                            // to 20 percent at speed 0.04, and may jump; when
                                            // idle, all walking input is cleared.
                                            if (isMoving) {
                                                mob.setSpeed(0.04f);
                                                mob.xxa = moveStrafe * 0.2f;
                                                mob.zza = moveForward * 0.2f;
                                                mob.setJumping(isJumping);
                                            } else {
                                                mob.setSpeed(0);
                                                mob.xxa = 0;
                                                mob.zza = 0;
                                                mob.setJumping(false);
                                            }
                                        }
                                    } else {
                                        // Fallback for every other mob: input goes through the
                                        // mob's own travel fields (speed, xxa, zza, jumping)
                                        // instead of setting velocity directly.
                                        mob.setNoGravity(false);
                                        if (isMoving) {
                                            // The sprint flag is set only when the player sprints
                                            // and the mob either can sprint by the helper's check
                                            // or is a skeleton or villager.
                                            boolean isSprinting = payload.sprinting() && (MindControlHelper.canMobSprint(mob) || mob instanceof net.minecraft.world.entity.monster.AbstractSkeleton || mob instanceof net.minecraft.world.entity.npc.Villager);
                                            mob.setSprinting(isSprinting);
                                            
                                            // The speed lookup uses the raw sprint flag; wardens
                                            // and villagers then get fixed sprint speeds of 0.22
                                            // and 0.19 in place of the helper value.
                                            float speed = MindControlHelper.getMoveSpeed(mob, payload.sprinting());
                                            if (mob instanceof Warden && payload.sprinting()) {
                                                speed = 0.22f;
                                            } else if (mob instanceof net.minecraft.world.entity.npc.Villager && payload.sprinting()) {
                                                speed = 0.19f;
                                            }
                                            
                                            mob.setSpeed(speed);
                                            mob.xxa = moveStrafe;
                                            mob.zza = moveForward;

                                            // In water the ground jump is not used; velocity keeps
                                            // 65 percent horizontally and 90 percent vertically,
                                            // and holding jump adds 0.035 upward only while
                                            // vertical speed is below 0.08, giving a slow, capped
                                            // rise.
                                            if (mob.isInWater()) {
                                                mob.setDeltaMovement(mob.getDeltaMovement().multiply(0.65, 0.9, 0.65));
                                                if (isJumping && mob.getDeltaMovement().y < 0.08) {
                                                    mob.setDeltaMovement(mob.getDeltaMovement().add(0, 0.035, 0));
                                                }
                                            } else {
                                                mob.setJumping(isJumping);
                                            }
                                        } else {
                                            // When idle, all input is cleared and horizontal
                                            // velocity is halved on each packet; vertical velocity
                                            // stays as it is on land, so falling is not affected,
                                            // and keeps 85 percent in water.
                                            mob.setSprinting(false);
                                            mob.setSpeed(0);
                                            mob.xxa = 0;
                                            mob.zza = 0;
                                            mob.setJumping(false);

                                            if (mob.isInWater()) {
                                                mob.setDeltaMovement(mob.getDeltaMovement().multiply(0.5, 0.85, 0.5));
                                            } else {
                                                mob.setDeltaMovement(mob.getDeltaMovement().multiply(0.5, 1.0, 0.5));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
        );

        // Client-to-server one-off actions chosen by actionType; any value other than 0 to 3 is
        // ignored.
        registrar.playToServer(
                ModPayloads.MobActionPayload.TYPE,
                ModPayloads.MobActionPayload.STREAM_CODEC,
                (payload, context) -> {
                    context.enqueueWork(() -> {
                        if (context.player() instanceof ServerPlayer player) {
                            // Type 2 ends control directly and needs no controlled mob.
                            if (payload.actionType() == 2) {
                                MindControlManager.terminateControl(player);
                            } else if (payload.actionType() == 3) {
                                // Type 3 hands the controlled mob to dropFoxMouthItem.
                                ModAttachments.PlayerControlState state = player.getData(ModAttachments.PLAYER_CONTROL);

                                if (state.controlledEntityId() != -1) {
                                    Entity entity = player.serverLevel().getEntity(state.controlledEntityId());
                                    if (entity instanceof Mob mob) {
                                        MobCombatManager.dropFoxMouthItem(mob);
                                    }
                                }
                            } else if (payload.actionType() == 0) {
                                // Type 0 is the primary attack, with the player passed along with
                                // the mob.
                                ModAttachments.PlayerControlState state = player.getData(ModAttachments.PLAYER_CONTROL);

                                if (state.controlledEntityId() != -1) {
                                    Entity entity = player.serverLevel().getEntity(state.controlledEntityId());
                                    if (entity instanceof Mob mob) {
                                        MobCombatManager.performAttack(player, mob);
                                    }
                                }
                            } else if (payload.actionType() == 1) {
                                // Type 1 triggers the secondary action; like types 0 and 3, it
                                // does nothing when no mob is controlled or the id no longer
                                // resolves to a Mob.
                                ModAttachments.PlayerControlState state = player.getData(ModAttachments.PLAYER_CONTROL);

                                if (state.controlledEntityId() != -1) {
                                    Entity entity = player.serverLevel().getEntity(state.controlledEntityId());
                                    if (entity instanceof Mob mob) {
                                        MobCombatManager.performSecondaryAction(player, mob);
                                    }
                                }
                            }
                        }
                    });
                }
        );
    }
}
