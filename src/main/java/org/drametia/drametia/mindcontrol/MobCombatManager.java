/*
 * Runs attacks and special moves for a mob that a player is steering. performAttack handles the
 * primary action, performSecondaryAction handles the secondary one, and handleContinuousAttack is
 * fed the current attack and use-item flags to drive held or timed behaviour such as bow draws,
 * crossbow loading, laser beams and staged animations. A static initialiser looks up private
 * Guardian, Blaze and Shulker methods and a Ghast data accessor by reflection, and the wrappers do
 * nothing when a lookup failed. Timing lives in three UUID-keyed maps of wall-clock milliseconds
 * and in values stored in each entity's persistent data, some written by one entry point and read
 * by another.
 */
package org.drametia.drametia.mindcontrol;

import com.mojang.datafixers.util.Pair;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundSetEquipmentPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.entity.animal.Panda;
import net.minecraft.world.entity.animal.Parrot;
import net.minecraft.world.entity.animal.PolarBear;
import net.minecraft.world.entity.animal.Pufferfish;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.SnowGolem;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.animal.armadillo.Armadillo;
import net.minecraft.world.entity.animal.camel.Camel;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.entity.animal.sniffer.Sniffer;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.Bogged;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.world.entity.monster.Guardian;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.Shulker;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.monster.Stray;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.breeze.Breeze;
import net.minecraft.world.entity.monster.piglin.AbstractPiglin;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.DragonFireball;
import net.minecraft.world.entity.projectile.EvokerFangs;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.entity.projectile.LlamaSpit;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.entity.projectile.ShulkerBullet;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.entity.projectile.WitherSkull;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.drametia.drametia.api.MindAbilityRegistry;
import org.drametia.drametia.api.DrameTiaAbility;

/**
 * All state is static, so every call for a given mob UUID sees the same timestamps, whichever of
 * the three entry points makes it.
 */
public class MobCombatManager {
    /**
     * Last primary-action time per mob, in System.currentTimeMillis. A missing key reads as 0L, so
     * the first use always passes any gate. handleContinuousAttack also reads and writes it for
     * Blaze charge, Guardian laser damage and bow or crossbow shots. A Guardian's laser ticks and
     * its generic melee in performAttack therefore share one entry and delay each other.
     */
    private static final Map<UUID, Long> COOLDOWNS = new ConcurrentHashMap<>();
    /**
     * Last secondary-action time per mob. Each branch of performSecondaryAction compares it
     * against its own interval rather than one shared value.
     */
    private static final Map<UUID, Long> SECONDARY_COOLDOWNS = new ConcurrentHashMap<>();
    /**
     * Read and written only by handleEndermanRain, to space out rain-escape teleports by at least
     * 1500 ms per enderman.
     */
    private static final Map<UUID, Long> RAIN_TELEPORT_COOLDOWNS = new ConcurrentHashMap<>();

    /**
     * These three handles stay null when reflection finds nothing, and the wrapper methods below
     * then skip the call without error.
     */
    private static final Method SET_ACTIVE_ATTACK_TARGET;
    private static final Method SET_BLAZE_CHARGED;
    private static final Method SET_SHULKER_PEEK;
    /**
     * Not final, because it is assigned inside a loop in the static block. It stays null if no
     * field is found or reading it throws, and every use checks for null first.
     */
    private static EntityDataAccessor<Boolean> GHAST_CHARGING_ACCESSOR = null;

    static {
        Method mTarget = null;
        // The lookup by name is tried first. setAccessible is needed because the member is not
        // public.
        try {
            mTarget = Guardian.class.getDeclaredMethod("setActiveAttackTarget", int.class);
            mTarget.setAccessible(true);
        } catch (Throwable usedReflectionFallback) {
            // If the named lookup throws, this picks the first declared method that takes a single
            // int and returns void.
            try {
                for (Method m : Guardian.class.getDeclaredMethods()) {
                    if (m.getParameterCount() == 1 && m.getParameterTypes()[0] == int.class && m.getReturnType() == void.class) {
                        m.setAccessible(true);
                        mTarget = m;
                        break;
                    }
                }
            } catch (Throwable ignored) {}
        }
        SET_ACTIVE_ATTACK_TARGET = mTarget;

        Method mBlaze = null;
        try {
            // Blaze has no fallback search, so a failed lookup leaves setBlazeCharged inert and
            // the blaze shows no charge state.
            mBlaze = Blaze.class.getDeclaredMethod("setCharged", boolean.class);
            mBlaze.setAccessible(true);
        } catch (Throwable ignored) {}
        SET_BLAZE_CHARGED = mBlaze;

        Method mShulker = null;
        try {
            mShulker = Shulker.class.getDeclaredMethod("setRawPeekAmount", int.class);
            mShulker.setAccessible(true);
        } catch (Throwable t1) {
            // The fallback needs a single int parameter and a name that contains "peek" in any
            // letter case, which is stricter than the Guardian fallback.
            try {
                for (Method m : Shulker.class.getDeclaredMethods()) {
                    if (m.getParameterCount() == 1 && m.getParameterTypes()[0] == int.class) {
                        if (m.getName().toLowerCase().contains("peek")) {
                            m.setAccessible(true);
                            mShulker = m;
                            break;
                        }
                    }
                }
            } catch (Throwable ignored) {}
        }
        SET_SHULKER_PEEK = mShulker;

        try {
            // Takes the first declared field of type EntityDataAccessor. f.get(null) only succeeds
            // for a static field; otherwise the throw is swallowed and the accessor stays unset.
            for (Field f : Ghast.class.getDeclaredFields()) {
                if (f.getType() == EntityDataAccessor.class) {
                    f.setAccessible(true);
                    @SuppressWarnings("unchecked")
                    EntityDataAccessor<Boolean> accessor = (EntityDataAccessor<Boolean>) f.get(null);
                    GHAST_CHARGING_ACCESSOR = accessor;
                    break;
                }
            }
        } catch (Throwable ignored) {}
    }

    /**
     * targetId is an entity id. Callers pass 0 to clear the beam. Invocation errors are swallowed,
     * so a failed call just leaves the beam as it was.
     */
    private static void setGuardianLaser(Guardian guardian, int targetId) {
        if (SET_ACTIVE_ATTACK_TARGET != null) {
            try {
                SET_ACTIVE_ATTACK_TARGET.invoke(guardian, targetId);
            } catch (Throwable ignored) {}
        }
    }

    /**
     * Drives only the blaze's charged visual state. handleContinuousAttack raises it when the
     * primary cooldown has elapsed, and the fireball branch of performAttack lowers it.
     */
    private static void setBlazeCharged(Blaze blaze, boolean charged) {
        if (SET_BLAZE_CHARGED != null) {
            try {
                SET_BLAZE_CHARGED.invoke(blaze, charged);
            } catch (Throwable ignored) {}
        }
    }

    /**
     * Writes the peek amount to the persistent tag before the reflective call. getShulkerPeek, and
     * so the gate on shulker shots, keeps working even when the reflective setter was not found.
     */
    public static void setShulkerPeek(Shulker shulker, int peek) {
        shulker.getPersistentData().putInt("ShulkerPeek", peek);
        if (SET_SHULKER_PEEK != null) {
            try {
                SET_SHULKER_PEEK.invoke(shulker, peek);
            } catch (Throwable ignored) {}
        }
    }

    /**
     * Reads only the stored tag, not the shulker's live state. A shulker never toggled here has no
     * tag and reads 0, which counts as closed.
     */
    public static int getShulkerPeek(Shulker shulker) {
        return shulker.getPersistentData().getInt("ShulkerPeek");
    }

    /**
     * Records the attempt time before searching, so a search that finds no spot still starts the
     * 1500 ms wait.
     */
    public static void handleEndermanRain(EnderMan enderman) {
        long now = System.currentTimeMillis();
        long lastRainTeleport = RAIN_TELEPORT_COOLDOWNS.getOrDefault(enderman.getUUID(), 0L);
        if (now - lastRainTeleport < 1500L) {
            return;
        }
        RAIN_TELEPORT_COOLDOWNS.put(enderman.getUUID(), now);
        performRandomSafeTeleport(enderman, 32.0D);
    }

    /**
     * Tries up to 32 random candidates and stops at the first successful teleport. It returns
     * false if all 32 fail. radius must be at least 1, because nextInt((int) radius) throws for a
     * bound of 0.
     */
    public static boolean performRandomSafeTeleport(EnderMan enderman, double radius) {
        for (int i = 0; i < 32; i++) {
            // X and Z are spread uniformly within plus or minus radius. Example: radius 32 gives
            // offsets from -32 up to 32.
            double targetX = enderman.getX() + (enderman.getRandom().nextDouble() - 0.5) * radius * 2.0D;
            // The Y offset is an integer in [-radius/2, radius/2). Radius 32 gives -16 to 15. It
            // is clamped to the world's build range so the downward scan in tryTeleport starts
            // inside it.
            double targetY = Mth.clamp(enderman.getY() + (enderman.getRandom().nextInt((int) radius) - (int) (radius / 2.0D)),
                    enderman.level().getMinBuildHeight(), enderman.level().getMaxBuildHeight() - 1);
            double targetZ = enderman.getZ() + (enderman.getRandom().nextDouble() - 0.5) * radius * 2.0D;

            BlockPos targetPos = BlockPos.containing(targetX, targetY, targetZ);
            // A candidate is dropped if rain falls there or a source fluid fills that block, so
            // the enderman leaves both rain and water.
            if (!enderman.level().isRainingAt(targetPos) && !enderman.level().getFluidState(targetPos).isSource()) {
                if (tryTeleport(enderman, targetX, targetY, targetZ)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Walks down from the candidate to the first motion-blocking block and requires that floor to
     * be solid and free of source fluid. It then needs two open blocks above it for feet and head
     * before calling randomTeleport, which can still refuse the move.
     */
    private static boolean tryTeleport(EnderMan enderman, double x, double y, double z) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(x, y, z);
        // Stops at the world's minimum height even if nothing solid was found. The blocksMotion
        // check below then rejects such a column.
        while (pos.getY() > enderman.level().getMinBuildHeight() && !enderman.level().getBlockState(pos).blocksMotion()) {
            pos.move(Direction.DOWN);
        }
        BlockState belowState = enderman.level().getBlockState(pos);
        if (belowState.blocksMotion() && !enderman.level().getFluidState(pos).isSource()) {
            // The enderman stands one block above the floor found by the scan, not at the
            // candidate's original Y.
            double finalY = pos.getY() + 1.0D;
            BlockPos standPos = BlockPos.containing(x, finalY, z);
            BlockPos headPos = standPos.above();
            if (!enderman.level().getBlockState(standPos).blocksMotion() &&
                    !enderman.level().getBlockState(headPos).blocksMotion() &&
                    !enderman.level().getFluidState(standPos).isSource()) {
                // The old position is saved first because randomTeleport moves the entity, and the
                // first sound has to play where it left.
                double oldX = enderman.getX();
                double oldY = enderman.getY();
                double oldZ = enderman.getZ();
                if (enderman.randomTeleport(x, finalY, z, true)) {
                    // With a null player the sound goes to everyone nearby. A second sound then
                    // plays at the new location through the entity itself.
                    enderman.level().playSound(null, oldX, oldY, oldZ, SoundEvents.ENDERMAN_TELEPORT,
                            SoundSource.PLAYERS, 1.0F, 1.0F);
                    enderman.playSound(SoundEvents.ENDERMAN_TELEPORT, 1.0F, 1.0F);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Does nothing unless the mob is a fox holding something. The item entity gets a copy, so
     * clearing the slot afterwards cannot empty the dropped stack.
     */
    public static void dropFoxMouthItem(Mob mob) {
        if (mob instanceof Fox fox) {
            ItemStack mouthItem = fox.getMainHandItem();
            if (!mouthItem.isEmpty()) {
                ItemEntity dropped = fox.spawnAtLocation(mouthItem.copy());
                // spawnAtLocation can return null. The slot is cleared either way.
                if (dropped != null) {
                    dropped.setThrower(fox);
                }
                fox.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
                fox.playSound(SoundEvents.FOX_SPIT, 1.0F, 1.0F);
                if (fox.level() instanceof ServerLevel serverLevel) {
                    // Sends the empty main-hand slot to tracking clients at once, so they stop
                    // drawing the item in the fox's mouth.
                    serverLevel.getChunkSource().broadcast(fox, new ClientboundSetEquipmentPacket(fox.getId(),
                            List.of(Pair.of(EquipmentSlot.MAINHAND, ItemStack.EMPTY))));
                }
            }
        }
    }

    /**
     * Meant to be called repeatedly with the player's current input. The first instanceof branch
     * that matches handles the mob and returns, so the order matters: PiglinBrute is caught before
     * the Piglin test, which also excludes it explicitly. Mobs with no branch get nothing here.
     */
    public static void handleContinuousAttack(Mob mob, boolean isAttacking, boolean isUsingItem) {
        // A registered ability takes over continuous handling completely, with no cooldown applied
        // here.
        DrameTiaAbility apiAbility = MindAbilityRegistry.getAbility(mob);
        if (apiAbility != null) {
            apiAbility.onContinuous(mob, isAttacking, isUsingItem);
            return;
        }
        long now = System.currentTimeMillis();
        if (mob instanceof Ghast ghast) {
            // LastGhastShoot is written by the Ghast branch of performAttack. The charging face
            // shows for 1200 ms after a shot; a ghast that never shot reads 0 and is not charging.
            long lastShoot = ghast.getPersistentData().getLong("LastGhastShoot");
            boolean isCharging = now - lastShoot < 1200L;
            if (GHAST_CHARGING_ACCESSOR != null) {
                ghast.getEntityData().set(GHAST_CHARGING_ACCESSOR, isCharging);
            }
            return;
        }

        if (mob instanceof PolarBear polarBear) {
            long lastStand = polarBear.getPersistentData().getLong("LastStandingTime");
            // Undoes the stand started by the PolarBear branch of performAttack once 1200 ms have
            // passed since the stored LastStandingTime.
            if (polarBear.isStanding() && now - lastStand > 1200L) {
                polarBear.setStanding(false);
            }
            return;
        }

        if (mob instanceof Sniffer sniffer) {
            // Steps a stage machine that performAttack starts by setting stage 1 with a timer 6000
            // ms ahead. Example: dig at t=0, rise at t≥6000, back to idling at t≥9000. Stage 0
            // means nothing is pending.
            int stage = sniffer.getPersistentData().getInt("SnifferStage");
            long timer = sniffer.getPersistentData().getLong("SnifferTimer");
            if (stage > 0 && now >= timer) {
                if (stage == 1) {
                    sniffer.transitionTo(Sniffer.State.RISING);
                    sniffer.getPersistentData().putInt("SnifferStage", 2);
                    sniffer.getPersistentData().putLong("SnifferTimer", now + 3000L);
                } else if (stage == 2) {
                    sniffer.transitionTo(Sniffer.State.IDLING);
                    sniffer.getPersistentData().putInt("SnifferStage", 0);
                    sniffer.getPersistentData().putLong("SnifferTimer", 0L);
                }
            }
            return;
        }

        if (mob instanceof WanderingTrader trader) {
            // ClearPotionHandTime is set by performSecondaryAction 1600 ms after the drink starts.
            // Resetting it to 0 makes the clear happen once.
            long clearTime = trader.getPersistentData().getLong("ClearPotionHandTime");
            if (clearTime > 0L && now >= clearTime) {
                trader.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
                trader.stopUsingItem();
                trader.getPersistentData().putLong("ClearPotionHandTime", 0L);
            }
            return;
        }

        if (mob instanceof Bee bee) {
            // Anger time is set to 100 while the use-item input is held and back to 0 when it is
            // released.
            if (isUsingItem) {
                bee.setRemainingPersistentAngerTime(100);
            } else {
                bee.setRemainingPersistentAngerTime(0);
            }
            return;
        }

        if (mob instanceof Blaze blaze) {
            long lastAttack = COOLDOWNS.getOrDefault(blaze.getUUID(), 0L);
            // Uses the same 2500 ms as getCooldown for a Blaze, so the charged look appears
            // exactly when performAttack would fire again.
            boolean ready = now - lastAttack >= 2500L;
            setBlazeCharged(blaze, ready);
            return;
        }

        if (mob instanceof Creeper creeper) {
            // Swelling is the creeper's only action here; performAttack returns at once for
            // creepers. Releasing the input makes the swell shrink back.
            if (isAttacking) {
                creeper.setSwellDir(1);
            } else {
                creeper.setSwellDir(-1);
            }
            return;
        }

        if (mob instanceof Vindicator vindicator) {
            // The aggressive pose follows the use-item flag, not the attack flag.
            vindicator.setAggressive(isUsingItem);
            return;
        }

        if (mob instanceof PiglinBrute brute) {
            brute.setAggressive(isUsingItem);
            return;
        }

        if (mob instanceof Guardian guardian) {
            // With neither input held the beam is cleared by passing id 0.
            if (!isAttacking && !isUsingItem) {
                setGuardianLaser(guardian, 0);
            } else {
                // The beam reaches 20 blocks along the look direction from the eyes. The search
                // box is the guardian's box stretched along that ray and grown by 2 blocks, so
                // targets near the line are caught.
                double reach = 20.0D;
                Vec3 eyePos = guardian.getEyePosition();
                Vec3 look = guardian.getLookAngle();
                Vec3 reachVec = eyePos.add(look.scale(reach));

                AABB box = guardian.getBoundingBox().expandTowards(look.scale(reach)).inflate(2.0D);
                EntityHitResult hitResult = ProjectileUtil.getEntityHitResult(guardian.level(), guardian, eyePos, reachVec, box,
                        e -> e instanceof LivingEntity && e != guardian && e.isAlive());

                // The beam is re-aimed on every call with a target, but damage only lands when at
                // least 800 ms have passed in COOLDOWNS. Example: holding for 2000 ms deals 4
                // damage at about 0, 800 and 1600 ms.
                if (hitResult != null && hitResult.getEntity() instanceof LivingEntity target) {
                    setGuardianLaser(guardian, target.getId());
                    long lastDmg = COOLDOWNS.getOrDefault(guardian.getUUID(), 0L);
                    if (now - lastDmg >= 800L) {
                        target.hurt(guardian.damageSources().indirectMagic(guardian, guardian), 4.0F);
                        guardian.playSound(SoundEvents.GUARDIAN_ATTACK, 1.0F, 1.0F);
                        COOLDOWNS.put(guardian.getUUID(), now);
                    }
                } else {
                    setGuardianLaser(guardian, 0);
                }
            }
            return;
        }

        if (mob instanceof AbstractSkeleton skeleton) {
            // Only skeletons holding a bow are handled; any other held item makes this a no-op.
            if (!(skeleton.getMainHandItem().getItem() instanceof BowItem)) {
                return;
            }
            long lastAttack = COOLDOWNS.getOrDefault(skeleton.getUUID(), 0L);
            // Within 1500 ms of the last shot, any draw in progress is cancelled and no new draw
            // can start.
            if (now - lastAttack < 1500L) {
                skeleton.setAggressive(false);
                if (skeleton.isUsingItem()) {
                    skeleton.stopUsingItem();
                }
                return;
            }

            // Holding attack starts the draw once. Releasing fires only if the draw lasted at
            // least 10 ticks; a shorter release cancels it without using the cooldown.
            if (isAttacking) {
                skeleton.setAggressive(true);
                if (!skeleton.isUsingItem()) {
                    skeleton.startUsingItem(InteractionHand.MAIN_HAND);
                }
            } else {
                skeleton.setAggressive(false);
                if (skeleton.isUsingItem()) {
                    int useTicks = skeleton.getTicksUsingItem();
                    skeleton.stopUsingItem();
                    if (useTicks >= 10) {
                        // getPowerForTime rises with draw time and caps at 1.0 from 20 ticks.
                        // Example: 10 ticks gives about 0.42 and so a speed near 1.04, while a
                        // full draw gives 2.5.
                        float power = BowItem.getPowerForTime(useTicks);
                        ItemStack arrowStack = new ItemStack(Items.ARROW);
                        // Stray arrows carry Slowness and Bogged arrows carry Poison. Any other
                        // skeleton fires a plain arrow.
                        if (skeleton instanceof Stray) {
                            arrowStack = new ItemStack(Items.TIPPED_ARROW);
                            arrowStack.set(DataComponents.POTION_CONTENTS, new PotionContents(Potions.SLOWNESS));
                        } else if (skeleton instanceof Bogged) {
                            arrowStack = new ItemStack(Items.TIPPED_ARROW);
                            arrowStack.set(DataComponents.POTION_CONTENTS, new PotionContents(Potions.POISON));
                        }

                        Arrow arrow = new Arrow(skeleton.level(), skeleton, arrowStack, skeleton.getMainHandItem());
                        arrow.shootFromRotation(skeleton, skeleton.getXRot(), skeleton.getYRot(), 0.0F, power * 2.5F, 1.0F);
                        skeleton.level().addFreshEntity(arrow);
                        // Pitch is 1 divided by a value in [0.8, 1.2), so it falls between about
                        // 0.83 and 1.25.
                        skeleton.playSound(SoundEvents.SKELETON_SHOOT, 1.0F, 1.0F / (skeleton.getRandom().nextFloat() * 0.4F + 0.8F));
                        // The cooldown is written only when an arrow is actually fired.
                        COOLDOWNS.put(skeleton.getUUID(), now);
                    }
                }
            }
            return;
        }

        if (mob instanceof Pillager pillager) {
            if (!(pillager.getMainHandItem().getItem() instanceof CrossbowItem)) {
                return;
            }
            ItemStack crossbow = pillager.getMainHandItem();
            long lastAttack = COOLDOWNS.getOrDefault(pillager.getUUID(), 0L);

            // A charged crossbow can only fire: the load logic below is skipped until the charge
            // is used.
            if (CrossbowItem.isCharged(crossbow)) {
                // The shot makes its own arrow and then empties the stored charged projectiles, so
                // the next attack must reload.
                if (isAttacking && now - lastAttack >= 1500L) {
                    Vec3 look = pillager.getLookAngle();
                    Arrow arrow = new Arrow(pillager.level(), pillager, new ItemStack(Items.ARROW), crossbow);
                    arrow.shoot(look.x, look.y, look.z, 3.15F, 1.0F);
                    pillager.level().addFreshEntity(arrow);
                    pillager.playSound(SoundEvents.CROSSBOW_SHOOT, 1.0F, 1.0F);
                    crossbow.set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.EMPTY);
                    COOLDOWNS.put(pillager.getUUID(), now);
                }
                return;
            }

            // Right after a shot, reloading is blocked for 1500 ms and any load in progress is
            // cancelled.
            if (now - lastAttack < 1500L) {
                if (pillager.isUsingItem()) {
                    pillager.stopUsingItem();
                }
                return;
            }

            // Loading takes 25 ticks of held input. The middle sound plays on tick 12. Releasing
            // early cancels the load and the progress is lost.
            if (isAttacking) {
                if (!pillager.isUsingItem()) {
                    pillager.startUsingItem(InteractionHand.MAIN_HAND);
                    pillager.playSound(SoundEvents.CROSSBOW_LOADING_START.value(), 0.8F, 1.0F);
                } else {
                    int useTicks = pillager.getTicksUsingItem();
                    if (useTicks == 12) {
                        pillager.playSound(SoundEvents.CROSSBOW_LOADING_MIDDLE.value(), 0.8F, 1.0F);
                    }
                    if (useTicks >= 25) {
                        // Marks the crossbow charged by storing one arrow. The branch above then
                        // treats it as loaded on the next call.
                        crossbow.set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.of(new ItemStack(Items.ARROW)));
                        pillager.stopUsingItem();
                        pillager.playSound(SoundEvents.CROSSBOW_LOADING_END.value(), 1.0F, 1.0F);
                    }
                }
            } else {
                if (pillager.isUsingItem()) {
                    pillager.stopUsingItem();
                }
            }
            return;
        }

        // The same load and fire cycle as the Pillager, with a slower 2.5 arrow speed and an extra
        // aggressive flag. Brutes are excluded because they are handled by the melee-pose branch
        // above.
        if (mob instanceof Piglin piglin && !(mob instanceof PiglinBrute)) {
            if (!(piglin.getMainHandItem().getItem() instanceof CrossbowItem)) {
                return;
            }
            ItemStack crossbow = piglin.getMainHandItem();
            long lastAttack = COOLDOWNS.getOrDefault(piglin.getUUID(), 0L);
            boolean charged = CrossbowItem.isCharged(crossbow);
            // The pose is first raised while the player attacks or the crossbow is loaded, then
            // lowered again after a shot, during cooldown, or when idle and unloaded.
            piglin.setAggressive(isAttacking || charged);

            if (charged) {
                if (isAttacking && now - lastAttack >= 1500L) {
                    Vec3 look = piglin.getLookAngle();
                    Arrow arrow = new Arrow(piglin.level(), piglin, new ItemStack(Items.ARROW), crossbow);
                    arrow.shoot(look.x, look.y, look.z, 2.5F, 1.0F);
                    piglin.level().addFreshEntity(arrow);
                    piglin.playSound(SoundEvents.CROSSBOW_SHOOT, 1.0F, 1.0F);
                    crossbow.set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.EMPTY);
                    COOLDOWNS.put(piglin.getUUID(), now);
                    piglin.setAggressive(false);
                }
                return;
            }

            if (now - lastAttack < 1500L) {
                if (piglin.isUsingItem()) {
                    piglin.stopUsingItem();
                }
                piglin.setAggressive(false);
                return;
            }

            if (isAttacking) {
                if (!piglin.isUsingItem()) {
                    piglin.startUsingItem(InteractionHand.MAIN_HAND);
                    piglin.playSound(SoundEvents.CROSSBOW_LOADING_START.value(), 0.8F, 1.0F);
                } else {
                    int useTicks = piglin.getTicksUsingItem();
                    if (useTicks == 12) {
                        piglin.playSound(SoundEvents.CROSSBOW_LOADING_MIDDLE.value(), 0.8F, 1.0F);
                    }
                    if (useTicks >= 25) {
                        crossbow.set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.of(new ItemStack(Items.ARROW)));
                        piglin.stopUsingItem();
                        piglin.playSound(SoundEvents.CROSSBOW_LOADING_END.value(), 1.0F, 1.0F);
                    }
                }
            } else {
                if (piglin.isUsingItem()) {
                    piglin.stopUsingItem();
                }
                if (!charged) {
                    piglin.setAggressive(false);
                }
            }
            return;
        }
    }

    /**
     * Mobs whose branch sits before the registry lookup have their own timing and return early. A
     * registered ability comes next, then the generic getCooldown gate, then gated melee and area
     * branches. Only after the stamp on 872 do the ranged branches and the generic melee swing
     * run.
     */
    public static void performAttack(ServerPlayer player, Mob mob) {
        // Creepers and slimes get no primary action here.
        if (mob instanceof Creeper || mob instanceof Slime) {
            return;
        }

        // Any mob holding a bow or crossbow is left to handleContinuousAttack, whatever its type.
        if (mob.getMainHandItem().getItem() instanceof BowItem ||
            mob.getMainHandItem().getItem() instanceof CrossbowItem) {
            return;
        }

        long now = System.currentTimeMillis();

        // Toggles between fully puffed and deflated at most once per 10000 ms. Only inflating
        // hurts anything.
        if (mob instanceof Pufferfish pufferfish) {
            long lastPuff = COOLDOWNS.getOrDefault(pufferfish.getUUID(), 0L);
            if (now - lastPuff < 10000L) {
                return;
            }
            COOLDOWNS.put(pufferfish.getUUID(), now);
            if (pufferfish.getPuffState() == 2) {
                pufferfish.setPuffState(0);
                pufferfish.playSound(SoundEvents.PUFFER_FISH_BLOW_OUT, 1.0F, 1.0F);
            } else {
                pufferfish.setPuffState(2);
                pufferfish.playSound(SoundEvents.PUFFER_FISH_BLOW_UP, 1.0F, 1.0F);
                AABB aabb = pufferfish.getBoundingBox().inflate(3.5D);
                // Everything alive within 3.5 blocks except the pufferfish and the controlling
                // player gets Poison for 140 ticks at amplifier 1 and 4 damage.
                for (LivingEntity target : pufferfish.level().getEntitiesOfClass(LivingEntity.class, aabb, e -> e != pufferfish && e != player && e.isAlive())) {
                    target.addEffect(new MobEffectInstance(MobEffects.POISON, 140, 1));
                    target.hurt(pufferfish.damageSources().mobAttack(pufferfish), 4.0F);
                }
            }
            return;
        }

        if (mob instanceof Camel camel) {
            long lastCamel = COOLDOWNS.getOrDefault(camel.getUUID(), 0L);
            if (now - lastCamel < 1000L) {
                return;
            }
            COOLDOWNS.put(camel.getUUID(), now);
            // Both the flag and the pose are checked, so a camel that is sitting by either test
            // stands up instead of sitting again.
            if (!camel.isCamelSitting() && camel.getPose() != Pose.SITTING) {
                camel.sitDown();
                camel.playSound(SoundEvents.CAMEL_SIT, 1.0F, 1.0F);
            } else {
                camel.standUp();
                camel.playSound(SoundEvents.CAMEL_STAND, 1.0F, 1.0F);
            }
            return;
        }

        if (mob instanceof Shulker shulker) {
            int currentPeek = getShulkerPeek(shulker);
            // Firing needs the shell opened first by performSecondaryAction, which stores the peek
            // amount.
            if (currentPeek <= 0) return;

            long lastShoot = COOLDOWNS.getOrDefault(shulker.getUUID(), 0L);
            if (now - lastShoot < 5000L) {
                return;
            }
            COOLDOWNS.put(shulker.getUUID(), now);

            // The bullet follows the controlling player's look, not the shulker's, and starts one
            // look-step sideways from the shulker at half its height.
            Vec3 look = player.getLookAngle();
            // The bullet gets no target entity; its direction and speed come from the shoot call
            // below.
            ShulkerBullet bullet = new ShulkerBullet(shulker.level(), shulker, null, shulker.getAttachFace().getAxis());
            bullet.setPos(shulker.getX() + look.x, shulker.getY(0.5D), shulker.getZ() + look.z);
            bullet.shoot(look.x, look.y, look.z, 0.75F, 1.0F);
            shulker.level().addFreshEntity(bullet);
            shulker.playSound(SoundEvents.SHULKER_SHOOT, 2.0F, 1.0F);
            return;
        }

        // Toggles between rolled up and unrolled with no cooldown check. The timestamp below is
        // only recorded.
        if (mob instanceof Armadillo armadillo) {
            if (armadillo.isScared()) {
                armadillo.rollOut();
            } else {
                armadillo.rollUp();
            }
            COOLDOWNS.put(mob.getUUID(), now);
            return;
        }

        if (mob instanceof Sheep sheep) {
            BlockPos below = sheep.blockPosition().below();
            // Only a grass block under the sheep is turned to dirt and triggers ate(). The
            // head-down event and the chance of a bleat run even without grass.
            if (sheep.level().getBlockState(below).is(Blocks.GRASS_BLOCK)) {
                sheep.level().destroyBlockProgress(sheep.getId(), below, -1);
                sheep.level().levelEvent(2001, below, Block.getId(sheep.level().getBlockState(below)));
                sheep.level().setBlock(below, Blocks.DIRT.defaultBlockState(), 2);
                sheep.ate();
            }
            sheep.level().broadcastEntityEvent(sheep, (byte) 10);
            // Bleats on about one call in four.
            if (sheep.getRandom().nextFloat() < 0.25F) {
                sheep.playSound(SoundEvents.SHEEP_AMBIENT, 1.0F, 1.0F);
            }
            COOLDOWNS.put(mob.getUUID(), now);
            return;
        }

        // Same grazing as the sheep without the ate() call, so eating changes only the block.
        if (mob instanceof Cow cow) {
            BlockPos below = cow.blockPosition().below();
            if (cow.level().getBlockState(below).is(Blocks.GRASS_BLOCK)) {
                cow.level().destroyBlockProgress(cow.getId(), below, -1);
                cow.level().levelEvent(2001, below, Block.getId(cow.level().getBlockState(below)));
                cow.level().setBlock(below, Blocks.DIRT.defaultBlockState(), 2);
            }
            cow.level().broadcastEntityEvent(cow, (byte) 10);
            if (cow.getRandom().nextFloat() < 0.25F) {
                cow.playSound(SoundEvents.COW_AMBIENT, 1.0F, 1.0F);
            }
            COOLDOWNS.put(mob.getUUID(), now);
            return;
        }

        if (mob instanceof Chicken chicken) {
            long lastEgg = chicken.getPersistentData().getLong("LastMindEgg");
            // At most one egg per 60000 ms, tracked in the chicken's persistent data rather than
            // in COOLDOWNS, so repeated presses only update COOLDOWNS.
            if (now - lastEgg >= 60000L) {
                chicken.spawnAtLocation(Items.EGG);
                chicken.playSound(SoundEvents.CHICKEN_EGG, 1.0F, 1.0F);
                chicken.getPersistentData().putLong("LastMindEgg", now);
            }
            COOLDOWNS.put(mob.getUUID(), now);
            return;
        }

        if (mob instanceof Llama llama) {
            // This is the only branch before the generic gate that uses getCooldown; for a llama
            // it returns 1500 ms.
            if (now - COOLDOWNS.getOrDefault(llama.getUUID(), 0L) < getCooldown(llama)) return;
            LlamaSpit spit = new LlamaSpit(llama.level(), llama);
            Vec3 look = llama.getLookAngle();
            spit.shoot(look.x, look.y, look.z, 1.5F, 1.0F);
            llama.level().addFreshEntity(spit);
            llama.playSound(SoundEvents.LLAMA_SPIT, 1.0F, 1.0F);
            COOLDOWNS.put(mob.getUUID(), now);
            return;
        }

        if (mob instanceof Panda panda) {
            long lastSneeze = panda.getPersistentData().getLong("LastPandaSneeze");
            // A sneeze that drops a slime ball happens at most once per 300000 ms. Other presses
            // only record the time.
            if (now - lastSneeze >= 300000L) {
                panda.sneeze(true);
                panda.playSound(SoundEvents.PANDA_SNEEZE, 1.0F, 1.0F);
                panda.spawnAtLocation(Items.SLIME_BALL);
                panda.getPersistentData().putLong("LastPandaSneeze", now);
            }
            COOLDOWNS.put(mob.getUUID(), now);
            return;
        }

        if (mob instanceof Parrot parrot) {
            SoundEvent[] sounds = {
                    SoundEvents.PARROT_IMITATE_CREEPER,
                    SoundEvents.PARROT_IMITATE_ZOMBIE,
                    SoundEvents.PARROT_IMITATE_SKELETON,
                    SoundEvents.PARROT_IMITATE_SPIDER
            };
            // Picks one of the four imitation sounds with equal chance; a parrot does no damage.
            parrot.playSound(sounds[parrot.getRandom().nextInt(sounds.length)], 1.0F, 1.0F);
            COOLDOWNS.put(mob.getUUID(), now);
            return;
        }

        if (mob instanceof Evoker evoker) {
            long lastFangs = COOLDOWNS.getOrDefault(mob.getUUID(), 0L);
            // Fangs need 3000 ms between uses.
            if (now - lastFangs < 3000L) {
                return;
            }
            COOLDOWNS.put(mob.getUUID(), now);
            Vec3 look = evoker.getLookAngle();
            for (int i = 1; i <= 6; i++) {
                double fx = evoker.getX() + look.x * i * 1.5D;
                double fz = evoker.getZ() + look.z * i * 1.5D;
                double fy = evoker.getY();
                evoker.level().addFreshEntity(new EvokerFangs(evoker.level(), fx, fy, fz, evoker.getYRot(), i * 2, evoker));
            }
            evoker.playSound(SoundEvents.EVOKER_FANGS_ATTACK, 1.0F, 1.0F);
            return;
        }

        // No cooldown check, so the horse kicks on every call. It hits all living entities in a
        // box stretched 2.5 blocks ahead, except itself and the player.
        if (mob instanceof AbstractHorse horse) {
            horse.makeMad();
            horse.playSound(SoundEvents.HORSE_ANGRY, 1.0F, 1.0F);
            AABB box = horse.getBoundingBox().expandTowards(horse.getLookAngle().scale(2.5D)).inflate(1.0D);
            for (LivingEntity target : horse.level().getEntitiesOfClass(LivingEntity.class, box, e -> e != horse && e != player && e.isAlive())) {
                target.hurt(horse.damageSources().mobAttack(horse), 5.0F);
                // knockback pushes away from the given x and z, so passing the negated look pushes
                // targets forward along the horse's facing.
                target.knockback(1.5D, -horse.getLookAngle().x, -horse.getLookAngle().z);
            }
            COOLDOWNS.put(mob.getUUID(), now);
            return;
        }

        // Starts the dig that handleContinuousAttack moves on through rising and idling. A new dig
        // is allowed once per 60000 ms.
        if (mob instanceof Sniffer sniffer) {
            long lastDig = sniffer.getPersistentData().getLong("LastSnifferDig");
            if (now - lastDig >= 60000L) {
                sniffer.transitionTo(Sniffer.State.DIGGING);
                sniffer.playSound(SoundEvents.SNIFFER_DIGGING, 1.0F, 1.0F);
                sniffer.getPersistentData().putLong("LastSnifferDig", now);
                sniffer.getPersistentData().putInt("SnifferStage", 1);
                sniffer.getPersistentData().putLong("SnifferTimer", now + 6000L);
            }
            COOLDOWNS.put(mob.getUUID(), now);
            return;
        }

        if (mob instanceof PolarBear polarBear) {
            long lastBear = COOLDOWNS.getOrDefault(polarBear.getUUID(), 0L);
            if (now - lastBear < 1500L) {
                return;
            }
            COOLDOWNS.put(polarBear.getUUID(), now);
            polarBear.setStanding(true);
            polarBear.playSound(SoundEvents.POLAR_BEAR_WARNING, 1.0F, 1.0F);
            // Stamps the stand time that handleContinuousAttack uses to drop the bear back down
            // 1200 ms later.
            polarBear.getPersistentData().putLong("LastStandingTime", now);

            AABB box = polarBear.getBoundingBox().expandTowards(polarBear.getLookAngle().scale(3.0D)).inflate(1.5D);
            for (LivingEntity target : polarBear.level().getEntitiesOfClass(LivingEntity.class, box, e -> e != polarBear && e != player && e.isAlive())) {
                target.hurt(polarBear.damageSources().mobAttack(polarBear), 6.0F);
                target.knockback(1.0D, -polarBear.getLookAngle().x, -polarBear.getLookAngle().z);
            }
            return;
        }

        if (mob instanceof EnderMan enderman) {
            BlockState carried = enderman.getCarriedBlock();
            // An enderman with empty hands picks up the targeted block within 4.5 blocks and
            // returns. Unbreakable blocks report a negative destroy speed and are skipped. If
            // nothing is picked up, the code falls through to the ability or generic melee below.
            if (carried == null || carried.isAir()) {
                HitResult blockHit = enderman.pick(4.5D, 0.0F, false);
                if (blockHit instanceof BlockHitResult hit && hit.getType() != HitResult.Type.MISS) {
                    BlockPos targetPos = hit.getBlockPos();
                    BlockState targetState = enderman.level().getBlockState(targetPos);
                    if (!targetState.isAir() && targetState.getDestroySpeed(enderman.level(), targetPos) >= 0.0F) {
                        enderman.setCarriedBlock(targetState);
                        enderman.level().removeBlock(targetPos, false);
                        enderman.playSound(SoundEvents.ENDERMAN_TELEPORT, 0.5F, 1.5F);
                        return;
                    }
                }
            }
        }

        // A registered ability is gated by its own getCooldown against COOLDOWNS, and only reached
        // by mobs with no branch above.
        DrameTiaAbility apiAbility = MindAbilityRegistry.getAbility(mob);
        if (apiAbility != null) {
            long lastAttack = COOLDOWNS.getOrDefault(mob.getUUID(), 0L);
            if (now - lastAttack < apiAbility.getCooldown()) {
                return;
            }
            COOLDOWNS.put(mob.getUUID(), now);
            apiAbility.onAttack(player, mob);
            return;
        }

        // Every branch from here on waits for getCooldown(mob) since the last stamp in COOLDOWNS.
        long lastAttack = COOLDOWNS.getOrDefault(mob.getUUID(), 0L);
        if (now - lastAttack < getCooldown(mob)) {
            return;
        }

        // The goat lunges forward with a fixed 0.25 lift, then hits everything in a 3-block box
        // ahead for 6 damage with heavy knockback.
        if (mob instanceof Goat goat) {
            Vec3 look = goat.getLookAngle();
            goat.setDeltaMovement(new Vec3(look.x * 1.5D, 0.25D, look.z * 1.5D));
            goat.playSound(SoundEvents.GOAT_RAM_IMPACT, 1.0F, 1.0F);

            AABB box = goat.getBoundingBox().expandTowards(look.scale(3.0D)).inflate(1.2D);
            for (LivingEntity target : goat.level().getEntitiesOfClass(LivingEntity.class, box, e -> e != goat && e != player && e.isAlive())) {
                target.hurt(goat.damageSources().mobAttack(goat), 6.0F);
                target.knockback(2.8D, -look.x, -look.z);
            }
            COOLDOWNS.put(mob.getUUID(), now);
            return;
        }

        // A smaller pounce than the goat: more lift at 0.4, a 2.5-block reach and 4 damage.
        if (mob instanceof Fox fox) {
            Vec3 look = fox.getLookAngle();
            fox.setDeltaMovement(new Vec3(look.x * 1.2D, 0.4D, look.z * 1.2D));
            fox.playSound(SoundEvents.FOX_BITE, 1.0F, 1.0F);

            AABB box = fox.getBoundingBox().expandTowards(look.scale(2.5D)).inflate(1.0D);
            for (LivingEntity target : fox.level().getEntitiesOfClass(LivingEntity.class, box, e -> e != fox && e != player && e.isAlive())) {
                target.hurt(fox.damageSources().mobAttack(fox), 4.0F);
                target.knockback(0.8D, -look.x, -look.z);
            }
            COOLDOWNS.put(mob.getUUID(), now);
            return;
        }

        // Hits everything within 6 blocks around the dragon for 12 damage.
        if (mob instanceof EnderDragon dragon) {
            AABB box = dragon.getBoundingBox().inflate(6.0D);
            for (LivingEntity target : dragon.level().getEntitiesOfClass(LivingEntity.class, box, e -> e != dragon && e != player && e.isAlive())) {
                target.hurt(dragon.damageSources().mobAttack(dragon), 12.0F);
                // Knockback here points away from the dragon for each target. The Breeze below
                // instead pushes along its own look.
                Vec3 dir = target.position().subtract(dragon.position()).normalize();
                target.knockback(2.5D, -dir.x, -dir.z);
            }
            dragon.playSound(SoundEvents.ENDER_DRAGON_FLAP, 2.0F, 1.0F);
            COOLDOWNS.put(mob.getUUID(), now);
            return;
        }

        if (mob instanceof Breeze breeze) {
            AABB box = breeze.getBoundingBox().inflate(3.5D);
            for (LivingEntity target : breeze.level().getEntitiesOfClass(LivingEntity.class, box, e -> e != breeze && e != player && e.isAlive())) {
                target.hurt(breeze.damageSources().mobAttack(breeze), 4.0F);
                target.knockback(1.5D, -breeze.getLookAngle().x, -breeze.getLookAngle().z);
            }
            breeze.playSound(SoundEvents.BREEZE_INHALE, 1.0F, 1.0F);
            COOLDOWNS.put(mob.getUUID(), now);
            return;
        }

        // Hits everything in a box stretched 3.5 blocks ahead for 12 damage. Adding 0.6 upward
        // before knockback lifts targets as well as pushing them.
        if (mob instanceof Ravager ravager) {
            ravager.swing(InteractionHand.MAIN_HAND);
            AABB box = ravager.getBoundingBox().expandTowards(ravager.getLookAngle().scale(3.5D)).inflate(1.5D);
            for (LivingEntity target : ravager.level().getEntitiesOfClass(LivingEntity.class, box, e -> e != ravager && e != player && e.isAlive())) {
                target.hurt(ravager.damageSources().mobAttack(ravager), 12.0F);
                target.setDeltaMovement(target.getDeltaMovement().add(0.0D, 0.6D, 0.0D));
                target.knockback(1.8D, -ravager.getLookAngle().x, -ravager.getLookAngle().z);
            }
            ravager.playSound(SoundEvents.RAVAGER_ATTACK, 1.0F, 1.0F);
            COOLDOWNS.put(mob.getUUID(), now);
            return;
        }

        if (mob instanceof Bee bee) {
            bee.swing(InteractionHand.MAIN_HAND);
            AABB box = mob.getBoundingBox().expandTowards(mob.getLookAngle().scale(3.0D)).inflate(1.0D);
            // Unlike the area branches, this picks one entity along a 3-block ray from the eyes. A
            // miss still uses the cooldown.
            EntityHitResult hitResult = ProjectileUtil.getEntityHitResult(mob.level(), mob, mob.getEyePosition(), mob.getEyePosition().add(mob.getLookAngle().scale(3.0D)),
                    box, e -> e instanceof LivingEntity && e != mob && e != player && e.isAlive());
            if (hitResult != null && hitResult.getEntity() instanceof LivingEntity target) {
                target.hurt(bee.damageSources().mobAttack(bee), 3.0F);
                target.addEffect(new MobEffectInstance(MobEffects.POISON, 160, 0));
                bee.playSound(SoundEvents.BEE_STING, 1.0F, 1.0F);
            }
            COOLDOWNS.put(mob.getUUID(), now);
            return;
        }

        // Stamps the cooldown before the ranged branches and the generic swing, so a swing that
        // hits nothing still waits out getCooldown.
        COOLDOWNS.put(mob.getUUID(), now);

        if (mob instanceof Squid squid) {
            // The ink is sent as server particles, so this needs a ServerLevel. On any other level
            // nothing happens, though the cooldown was already stamped.
            if (squid.level() instanceof ServerLevel serverLevel) {
                boolean isGlow = squid.getType() == EntityType.GLOW_SQUID;
                ParticleOptions inkParticle = isGlow ? ParticleTypes.GLOW_SQUID_INK : ParticleTypes.SQUID_INK;
                SoundEvent inkSound = isGlow ? SoundEvents.GLOW_SQUID_SQUIRT : SoundEvents.SQUID_SQUIRT;
                
                Vec3 look = squid.getLookAngle();
                // The ink appears at mid-height, half a block behind the squid along its look,
                // while the squid itself shoots forward.
                Vec3 inkPos = squid.position().add(0, squid.getBbHeight() * 0.5, 0).subtract(look.scale(0.5));
                
                serverLevel.sendParticles(inkParticle, inkPos.x, inkPos.y, inkPos.z, 30, 0.4D, 0.4D, 0.4D, 0.08D);
                squid.playSound(inkSound, 1.2F, 1.0F);
                
                squid.setDeltaMovement(look.scale(0.85D));
                
                AABB aabb = squid.getBoundingBox().inflate(4.0D);
                // Everything within 4 blocks except the squid and the player gets 100 ticks of
                // Blindness, 80 ticks of Slowness at amplifier 1 and 2 damage.
                for (LivingEntity target : squid.level().getEntitiesOfClass(LivingEntity.class, aabb, e -> e != squid && e != player && e.isAlive())) {
                    target.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 100, 0));
                    target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 80, 1));
                    target.hurt(squid.damageSources().mobAttack(squid), 2.0F);
                }
            }
            return;
        }

        if (mob instanceof Blaze blaze) {
            SmallFireball fireball = new SmallFireball(blaze.level(), blaze.getX(), blaze.getEyeY(), blaze.getZ(), blaze.getLookAngle());
            fireball.setOwner(blaze);
            blaze.level().addFreshEntity(fireball);
            blaze.playSound(SoundEvents.BLAZE_SHOOT, 1.0F, 1.0F);
            // Clears the charged look at once. handleContinuousAttack raises it again once 2500 ms
            // have passed.
            setBlazeCharged(blaze, false);
            return;
        }

        if (mob instanceof Ghast ghast) {
            // This stamp drives the 1200 ms charging face in handleContinuousAttack. The flag is
            // also set here directly so the face shows before the next continuous call.
            ghast.getPersistentData().putLong("LastGhastShoot", now);
            if (GHAST_CHARGING_ACCESSOR != null) {
                ghast.getEntityData().set(GHAST_CHARGING_ACCESSOR, true);
            }
            ghast.level().broadcastEntityEvent(ghast, (byte) 10);
            ghast.playSound(SoundEvents.GHAST_WARN, 3.0F, 1.0F);
            ghast.playSound(SoundEvents.GHAST_SHOOT, 3.0F, 1.0F);

            // The last argument is the fireball's explosion power.
            LargeFireball fireball = new LargeFireball(ghast.level(), ghast, ghast.getLookAngle(), 1);
            fireball.setPos(ghast.getX(), ghast.getEyeY(), ghast.getZ());
            ghast.level().addFreshEntity(fireball);
            return;
        }

        if (mob instanceof SnowGolem) {
            Snowball snowball = new Snowball(mob.level(), mob);
            snowball.shootFromRotation(mob, mob.getXRot(), mob.getYRot(), 0.0F, 1.6F, 1.0F);
            mob.level().addFreshEntity(snowball);
            mob.playSound(SoundEvents.SNOW_GOLEM_SHOOT, 1.0F, 1.0F);
            return;
        }

        if (mob instanceof WitherBoss) {
            WitherSkull skull = new WitherSkull(mob.level(), mob, mob.getLookAngle());
            skull.setPos(mob.getX(), mob.getEyeY(), mob.getZ());
            mob.level().addFreshEntity(skull);
            mob.playSound(SoundEvents.WITHER_SHOOT, 1.0F, 1.0F);
            return;
        }

        if (mob instanceof Witch) {
            ThrownPotion potion = new ThrownPotion(mob.level(), mob);
            potion.setItem(PotionContents.createItemStack(Items.SPLASH_POTION, Potions.HARMING));
            // The -20 offset raises the throw 20 degrees above the witch's pitch, giving an arc.
            potion.shootFromRotation(mob, mob.getXRot(), mob.getYRot(), -20.0F, 0.75F, 1.0F);
            mob.level().addFreshEntity(potion);
            mob.playSound(SoundEvents.WITCH_THROW, 1.0F, 1.0F);
            return;
        }

        // Generic melee: a 3.5-block ray from the eyes finds the first living target, not counting
        // the mob or the player.
        mob.swing(InteractionHand.MAIN_HAND);
        double reach = 3.5D;
        Vec3 eyePos = mob.getEyePosition();
        Vec3 lookVec = mob.getViewVector(1.0F);
        Vec3 reachVec = eyePos.add(lookVec.scale(reach));

        AABB box = mob.getBoundingBox().expandTowards(lookVec.scale(reach)).inflate(1.0D);
        EntityHitResult hitResult = ProjectileUtil.getEntityHitResult(mob.level(), mob, eyePos, reachVec, box,
                entity -> entity instanceof LivingEntity && entity != mob && entity != player && entity.isAlive());

        if (hitResult != null && hitResult.getEntity() instanceof LivingEntity target) {
            // Mobs with an attack-damage attribute hit through doHurtTarget, which uses that
            // attribute. Mobs without one deal a fixed 2 damage.
            if (mob.getAttributes().hasAttribute(Attributes.ATTACK_DAMAGE)) {
                mob.doHurtTarget(target);
            } else {
                target.hurt(mob.damageSources().mobAttack(mob), 2.0F);
            }
        }
    }

    /**
     * Branches without a matching type or early return fall through to the block use at the end.
     * That includes a fox that finds no item or already holds one.
     */
    public static void performSecondaryAction(ServerPlayer player, Mob mob) {
        // A registered ability replaces all secondary handling, gated by its own secondary
        // cooldown against SECONDARY_COOLDOWNS.
        long now = System.currentTimeMillis();
        DrameTiaAbility apiAbility = MindAbilityRegistry.getAbility(mob);
        if (apiAbility != null) {
            if (now - SECONDARY_COOLDOWNS.getOrDefault(mob.getUUID(), 0L) < apiAbility.getSecondaryCooldown()) {
                return;
            }
            SECONDARY_COOLDOWNS.put(mob.getUUID(), now);
            apiAbility.onSecondary(player, mob);
            return;
        }
        // Read once up front; each branch below compares it against its own interval.
        long lastSecondary = SECONDARY_COOLDOWNS.getOrDefault(mob.getUUID(), 0L);

        // Opens or closes the shell at most once per 500 ms. Opening stores peek 30, which is what
        // allows shulker shots in performAttack.
        if (mob instanceof Shulker shulker) {
            if (now - lastSecondary < 500L) {
                return;
            }
            SECONDARY_COOLDOWNS.put(shulker.getUUID(), now);
            int currentPeek = getShulkerPeek(shulker);
            if (currentPeek <= 0) {
                setShulkerPeek(shulker, 30);
                shulker.playSound(SoundEvents.SHULKER_OPEN, 1.0F, 1.0F);
            } else {
                setShulkerPeek(shulker, 0);
                shulker.playSound(SoundEvents.SHULKER_CLOSE, 1.0F, 1.0F);
            }
            return;
        }

        // Wolves and cats only make a sound, with no cooldown.
        if (mob instanceof Wolf wolf) {
            wolf.playSound(SoundEvents.WOLF_AMBIENT, 1.0F, 1.0F);
            return;
        }

        if (mob instanceof Cat cat) {
            cat.playSound(SoundEvents.CAT_AMBIENT, 1.0F, 1.0F);
            return;
        }

        // The drink is allowed once per 600000 ms. The invisibility effect lasts 3600 ticks,
        // independent of the potion item.
        if (mob instanceof WanderingTrader trader) {
            long lastDrink = trader.getPersistentData().getLong("LastPotionDrink");
            if (now - lastDrink >= 600000L) { // 10 minutes
                trader.setItemInHand(InteractionHand.MAIN_HAND, PotionContents.createItemStack(Items.POTION, Potions.INVISIBILITY));
                trader.startUsingItem(InteractionHand.MAIN_HAND);
                trader.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, 3600));
                trader.playSound(SoundEvents.WANDERING_TRADER_DRINK_POTION, 1.0F, 1.0F);
                trader.getPersistentData().putLong("LastPotionDrink", now);
                // handleContinuousAttack empties the hand 1600 ms after this drink, by which time
                // the item-use animation has played.
                trader.getPersistentData().putLong("ClearPotionHandTime", now + 1600L);
            }
            return;
        }

        if (mob instanceof Fox fox) {
            AABB pickupBox = fox.getBoundingBox().inflate(2.5D, 1.5D, 2.5D);
            // Searches 2.5 blocks to each side and 1.5 up and down, and takes the first item in
            // the list.
            List<ItemEntity> items = fox.level().getEntitiesOfClass(ItemEntity.class, pickupBox, Entity::isAlive);
            if (!items.isEmpty()) {
                ItemEntity itemEntity = items.get(0);
                ItemStack stack = itemEntity.getItem();
                // With something already in its mouth the fox picks nothing up and falls through
                // to the block use at the end.
                if (fox.getMainHandItem().isEmpty()) {
                    fox.setItemSlot(EquipmentSlot.MAINHAND, stack.copy());
                    fox.setDropChance(EquipmentSlot.MAINHAND, 2.0F); // always drop the held item on death
                    itemEntity.discard();
                    fox.playSound(SoundEvents.FOX_SNIFF, 1.0F, 1.0F);
                    // Sends the new mouth item to tracking clients straight away. This mirrors the
                    // empty-slot broadcast in dropFoxMouthItem.
                    if (fox.level() instanceof ServerLevel serverLevel) {
                        serverLevel.getChunkSource().broadcast(fox, new ClientboundSetEquipmentPacket(fox.getId(),
                                List.of(Pair.of(EquipmentSlot.MAINHAND, stack.copy()))));
                    }
                    return;
                }
            }
        }

        if (mob instanceof EnderMan enderman) {
            BlockState carried = enderman.getCarriedBlock();
            HitResult hit = enderman.pick(4.5D, 0.0F, false);
            // Places only when a block is carried and the 4.5-block pick hit a block. The block
            // goes on the face that was hit.
            if (carried != null && !carried.isAir() && hit instanceof BlockHitResult blockHit && blockHit.getType() != HitResult.Type.MISS) {
                BlockPos placePos = blockHit.getBlockPos().relative(blockHit.getDirection());
                if (enderman.level().getBlockState(placePos).canBeReplaced()) {
                    enderman.level().setBlock(placePos, carried, 3);
                    enderman.setCarriedBlock(null);
                    enderman.playSound(SoundEvents.ENDERMAN_TELEPORT, 0.5F, 1.5F);
                    return;
                }
            }
            // With no block carried, a missed pick or an occupied spot, the enderman instead
            // teleports within a 16-block radius.
            performRandomSafeTeleport(enderman, 16.0D);
            return;
        }

        if (mob instanceof EnderDragon dragon) {
            if (now - lastSecondary < 3500L) {
                return;
            }
            SECONDARY_COOLDOWNS.put(dragon.getUUID(), now);
            Vec3 look = dragon.getLookAngle();
            DragonFireball fireball = new DragonFireball(dragon.level(), dragon, look);
            // Spawns 1.5 blocks above the dragon's position and flies along its look.
            fireball.setPos(dragon.getX(), dragon.getY() + 1.5D, dragon.getZ());
            dragon.level().addFreshEntity(fireball);
            dragon.playSound(SoundEvents.ENDER_DRAGON_SHOOT, 2.0F, 1.0F);
            return;
        }

        if (mob instanceof Armadillo armadillo) {
            if (now - lastSecondary < 1000L) {
                return;
            }
            SECONDARY_COOLDOWNS.put(armadillo.getUUID(), now);
            if (armadillo.isScared()) {
                armadillo.rollOut();
            } else {
                armadillo.rollUp();
            }
            return;
        }

        // A roar every 8000 ms hits everything within 5 blocks for 8 damage and pushes each target
        // away from the ravager.
        if (mob instanceof Ravager ravager) {
            if (now - lastSecondary < 8000L) {
                return;
            }
            SECONDARY_COOLDOWNS.put(ravager.getUUID(), now);
            AABB aabb = ravager.getBoundingBox().inflate(5.0D);
            for (LivingEntity target : ravager.level().getEntitiesOfClass(LivingEntity.class, aabb, e -> e != ravager && e != player && e.isAlive())) {
                target.hurt(ravager.damageSources().mobAttack(ravager), 8.0F);
                Vec3 push = target.position().subtract(ravager.position()).normalize();
                target.knockback(2.0D, -push.x, -push.z);
            }
            ravager.playSound(SoundEvents.RAVAGER_ROAR, 2.0F, 1.0F);
            return;
        }

        if (mob instanceof Camel camel) {
            if (now - lastSecondary < 3000L) {
                return;
            }
            SECONDARY_COOLDOWNS.put(camel.getUUID(), now);
            Vec3 look = camel.getLookAngle();
            // A forward dash with a fixed 0.35 lift, allowed every 3000 ms.
            camel.setDeltaMovement(new Vec3(look.x * 1.6D, 0.35D, look.z * 1.6D));
            camel.playSound(SoundEvents.CAMEL_DASH, 1.0F, 1.0F);
            return;
        }

        if (mob instanceof Warden warden) {
            if (now - lastSecondary < 10000L) {
                return;
            }
            SECONDARY_COOLDOWNS.put(warden.getUUID(), now);
            Vec3 eyePos = warden.getEyePosition();
            Vec3 look = warden.getLookAngle();
            if (warden.level() instanceof ServerLevel serverLevel) {
                // Draws one particle at each block along a 20-block line from the eyes. The
                // sound-only path still runs on a non-server level.
                for (int i = 1; i <= 20; i++) {
                    Vec3 p = eyePos.add(look.scale(i));
                    serverLevel.sendParticles(ParticleTypes.SONIC_BOOM, p.x, p.y, p.z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
                }
            }
            AABB aabb = warden.getBoundingBox().expandTowards(look.scale(20.0D)).inflate(2.0D);
            for (LivingEntity target : warden.level().getEntitiesOfClass(LivingEntity.class, aabb, e -> e != warden && e != player && e.isAlive())) {
                Vec3 toTarget = target.position().subtract(warden.position()).normalize();
                // Only targets whose direction from the warden's feet has a dot product above 0.75
                // with the look are hit. That is a cone of about 41 degrees around the look.
                // Example: a target straight ahead gives 1.0 and is hit, while one at right angles
                // gives 0.
                if (toTarget.dot(look) > 0.75) {
                    target.hurt(warden.damageSources().sonicBoom(warden), 16.0F);
                    target.knockback(1.5D, -look.x, -look.z);
                    target.setDeltaMovement(target.getDeltaMovement().add(0.0D, 0.4D, 0.0D));
                }
            }
            warden.playSound(SoundEvents.WARDEN_SONIC_BOOM, 3.0F, 1.0F);
            return;
        }

        if (mob instanceof Evoker evoker) {
            if (now - lastSecondary < 15000L) {
                return;
            }
            SECONDARY_COOLDOWNS.put(evoker.getUUID(), now);
            for (int i = 0; i < 2; i++) {
                // Summons two vexes spread up to 1 block each way and 1 block up. A null from
                // create just skips that vex.
                Vex vex = EntityType.VEX.create(evoker.level());
                if (vex != null) {
                    vex.setPos(evoker.getX() + (evoker.getRandom().nextDouble() - 0.5D) * 2.0D, evoker.getY() + 1.0D, evoker.getZ() + (evoker.getRandom().nextDouble() - 0.5D) * 2.0D);
                    evoker.level().addFreshEntity(vex);
                }
            }
            evoker.playSound(SoundEvents.EVOKER_PREPARE_SUMMON, 1.0F, 1.0F);
            return;
        }

        // Fallback: the block within 4.5 blocks of the mob's view is used as if the controlling
        // player clicked it empty-handed, on the player's server level.
        HitResult hit = mob.pick(4.5D, 0.0F, false);
        if (hit instanceof BlockHitResult blockHit) {
            BlockPos pos = blockHit.getBlockPos();
            BlockState blockState = player.serverLevel().getBlockState(pos);
            blockState.useWithoutItem(player.serverLevel(), player, blockHit);
        }
    }

    /**
     * Returns the primary-action interval in ms, checked in order so the first matching type wins.
     * It is read by the generic gate in performAttack and by the Llama branch. Example: a Goat
     * gets 4000, and any type not listed gets 900.
     */
    private static long getCooldown(Mob mob) {
        if (mob instanceof Chicken || mob instanceof Sniffer) {
            return 60000L;
        } else if (mob instanceof Goat) {
            return 4000L;
        } else if (mob instanceof Ghast || mob instanceof Squid) {
            return 6000L;
        } else if (mob instanceof Witch) {
            return 4500L;
        } else if (mob instanceof Sheep || mob instanceof Cow || mob instanceof WitherBoss) {
            return 2500L;
        } else if (mob instanceof Blaze) {
            return 2500L;
        } else if (mob instanceof Evoker) {
            return 3000L;
        } else if (mob instanceof Parrot || mob instanceof EnderMan || mob instanceof Cat || mob instanceof Llama || mob instanceof AbstractPiglin) {
            // A Guardian gets 800 below, the same interval as its laser damage tick, since both
            // use its COOLDOWNS entry.
            return 1500L;
        } else if (mob instanceof Villager) {
            return 1000L;
        } else if (mob instanceof SnowGolem || mob instanceof Guardian || mob instanceof Breeze) {
            return 800L;
        }
        return 900L;
    }
}
