/*
 * Runs the client side of controlling a mob: server messages call handleSync, which points the
 * camera at the target entity and saves the player's XP and held item, then restores them on
 * release. While control is active, the post-tick handler reads the keys, predicts the mob's
 * rotation, animations and motion locally, turns the XP bar into a charge meter and sends the raw
 * inputs to the server every tick. The render, input, GUI and screen handlers read the shared
 * static isActive and activeEntityId to hide the player, hotbar and hands and to turn clicks into
 * action payloads. A static initializer looks up the entity data and bob fields through
 * reflection, and a synchronized id set hides other controlling players.
 */
package org.drametia.drametia.client;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Shulker;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.RenderLivingEvent;
import net.neoforged.neoforge.client.event.RenderNameTagEvent;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.network.PacketDistributor;

import org.drametia.drametia.api.MindAbilityRegistry;
import org.drametia.drametia.api.DrameTiaAbility;
import org.drametia.drametia.mindcontrol.MindControlHelper;
import org.drametia.drametia.network.ModPayloads;

/**
 * Registered only for the client distribution, so none of these handlers is subscribed on a
 * dedicated server.
 */
@EventBusSubscriber(modid = "drametia", value = Dist.CLIENT)
public class ClientMindControlHandler {

    /**
     * -1 means no controlled entity; handleSync sets it back to -1 on every release.
     */
    private static int activeEntityId = -1;
    /**
     * Gates nearly every handler below; only handleSync changes it.
     */
    private static boolean isActive = false;

    // Player state saved while controlling a mob
    private static float savedExperienceProgress = 0.0f;
    /**
     * The XP level and progress are saved because the tick handler overwrites experienceProgress
     * with charge values while control lasts.
     */
    private static int savedExperienceLevel = 0;
    /**
     * Null means nothing is saved; the copy keeps the saved stack apart from the mob's item that
     * the tick handler mirrors into the hand.
     */
    private static ItemStack savedHeldItem = null;
    /**
     * Ids of players reported as controlling; the synchronized wrapper guards each single add,
     * remove, contains and clear call.
     */
    private static final Set<Integer> HIDDEN_PLAYERS = Collections.synchronizedSet(new HashSet<>());

    /**
     * Wall-clock milliseconds of the last accepted blaze attack; starting at 0 makes the first
     * press count at once, since the elapsed time is huge.
     */
    private static long lastBlazeAttack = 0;
    private static long lastGhastAttack = 0;

    /**
     * Stays null when the reflective lookup fails, and every writer checks for that.
     */
    public static EntityDataAccessor<Boolean> CLIENT_CREEPY_ACCESSOR = null;

    // Bob field caching
    private static Field FIELD_XBOB = null;
    /**
     * Any of these may stay null if no float field of that name exists; setPlayerBob skips the
     * null ones.
     */
    private static Field FIELD_YBOB = null;
    private static Field FIELD_XBOBO = null;
    private static Field FIELD_YBOBO = null;

    static {
        // Try to expose EntityData accessor for creepiness (the DATA_CREEPY field on EnderMan)
        try {
            // Only the accessor field named DATA_CREEPY is taken. Any exception stops the scan and
            // leaves the accessor null. Every use checks for null.
            for (var field : EnderMan.class.getDeclaredFields()) {
                // The accessor is a static field, so get(null) reads it without an instance.
                if (field.getType() == EntityDataAccessor.class && field.getName().equals("DATA_CREEPY")) {
                    field.setAccessible(true);
                    CLIENT_CREEPY_ACCESSOR = (EntityDataAccessor<Boolean>) field.get(null);
                }
            }
        } catch (Throwable ignored) {}

        // Try to resolve the view bob fields on LocalPlayer or its superclasses
        try {
            // Walks from LocalPlayer up through its superclasses, because the bob fields may be
            // declared on a parent class.
            Class<?> clazz = LocalPlayer.class;
            while (clazz != null && clazz != Object.class) {
                for (Field f : clazz.getDeclaredFields()) {
                    if (f.getType() == float.class) {
                        String name = f.getName();
                        if (name.equals("xBob")) { f.setAccessible(true); FIELD_XBOB = f; }
                        else if (name.equals("yBob")) { f.setAccessible(true); FIELD_YBOB = f; }
                        else if (name.equals("xBobO")) { f.setAccessible(true); FIELD_XBOBO = f; }
                        else if (name.equals("yBobO")) { f.setAccessible(true); FIELD_YBOBO = f; }
                    }
                }
                clazz = clazz.getSuperclass();
            }
        } catch (Throwable ignored) {}
    }

    /**
     * Writes the same value into each current field and its O field, so the two hold no
     * difference; the yaw pair gets yRot and the pitch pair xRot.
     */
    private static void setPlayerBob(LocalPlayer player, float xRot, float yRot) {
        try {
            if (FIELD_XBOB != null) FIELD_XBOB.setFloat(player, xRot);
            if (FIELD_XBOBO != null) FIELD_XBOBO.setFloat(player, xRot);
            if (FIELD_YBOB != null) FIELD_YBOB.setFloat(player, yRot);
            if (FIELD_YBOBO != null) FIELD_YBOBO.setFloat(player, yRot);
        } catch (Throwable ignored) {}
    }

    /**
     * Set semantics make repeated reports harmless: adding twice or removing an absent id changes
     * nothing.
     */
    public static void handleVisibilitySync(int playerId, boolean controlling) {
        if (controlling) {
            HIDDEN_PLAYERS.add(playerId);
        } else {
            HIDDEN_PLAYERS.remove(playerId);
        }
    }

    /**
     * The local player counts as hidden whenever control is active, even before the server has
     * reported it in the set.
     */
    public static boolean isPlayerHidden(int playerId) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null && mc.player.getId() == playerId && isActive) {
            return true;
        }
        return HIDDEN_PLAYERS.contains(playerId);
    }

    /**
     * Both flags are written first; on release activeEntityId is then forced back to -1 whatever
     * id was passed.
     */
    public static void handleSync(int entityId, boolean active) {
        Minecraft mc = Minecraft.getInstance();

        isActive = active;
        activeEntityId = entityId;

        if (active) {
            if (mc.player != null) {
                // Save states
                savedExperienceProgress = mc.player.experienceProgress;
                savedExperienceLevel = mc.player.experienceLevel;
                // Copied so that mirroring the mob's item into the hand later cannot change the
                // saved stack.
                savedHeldItem = mc.player.getMainHandItem().copy();
                
                mc.player.noPhysics = true;
                mc.player.setSprinting(false);
                // Lock local player movement
                mc.player.setDeltaMovement(Vec3.ZERO);
            }
            if (mc.level != null) {
                // If the entity is not yet in the client level the camera stays on the player; the
                // next tick then finds no target and releases control.
                Entity target = mc.level.getEntity(entityId);
                if (target instanceof LivingEntity living) {
                    mc.setCameraEntity(living);
                    ClientShaderManager.applyMobShader(living);
                }
            }
        } else {
            // Restore states
            if (mc.player != null) {
                mc.player.noPhysics = false;
                mc.player.setSprinting(false);
                mc.player.experienceProgress = savedExperienceProgress;
                mc.player.experienceLevel = savedExperienceLevel;
                // Restores the saved stack, even an empty one, and then forgets it, so a later
                // release cannot restore it twice.
                if (savedHeldItem != null) {
                    mc.player.setItemInHand(InteractionHand.MAIN_HAND, savedHeldItem);
                    savedHeldItem = null;
                }
            }
            // Runs even without a player, so the camera and the shader are reset on every release.
            mc.setCameraEntity(mc.player);
            ClientShaderManager.clearShader();
            activeEntityId = -1;
        }
    }

    @SubscribeEvent
    public static void onClientLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        // Logout goes through the full release path, so saved XP and the held item are written
        // back and the camera is reset before the hidden set is emptied.
        handleSync(-1, false);
        HIDDEN_PLAYERS.clear();
    }

    @SubscribeEvent
    public static void onRenderLiving(RenderLivingEvent.Pre<?, ?> event) {
        if (!isActive) return; // Fast exit
        Minecraft mc = Minecraft.getInstance();
        // Sets the creepy flag from the sprint key right before the enderman renders, in addition
        // to the tick handler's write.
        if (event.getEntity().getId() == activeEntityId && event.getEntity() instanceof EnderMan enderman) {
            boolean sprinting = mc.options.keySprint.isDown();
            if (CLIENT_CREEPY_ACCESSOR != null) {
                enderman.getEntityData().set(CLIENT_CREEPY_ACCESSOR, sprinting);
            }
        }
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();

        // Exit early if inactive or not in a world
        if (!isActive || mc.player == null || mc.level == null) return;

        // Allow normal behavior if other inventories/chat interfaces are open
        if (mc.screen != null) return;

        // Sneaking releases the controlled mob
        boolean sneaking = mc.options.keyShift.isDown();
        // Local release happens first, then code 2 goes to the server; the same pair runs below
        // when the mob is gone.
        if (sneaking) {
            handleSync(-1, false);
            PacketDistributor.sendToServer(new ModPayloads.MobActionPayload(2));
            return;
        }

        mc.player.setSprinting(false);
        // Completely lock player movement
        mc.player.setDeltaMovement(Vec3.ZERO);

        Entity target = mc.level.getEntity(activeEntityId);
        // A null target already fails the instanceof test; dead, dying or removed mobs also end
        // control.
        if (target == null || !(target instanceof LivingEntity mob) || mob.isDeadOrDying() || mob.isRemoved()) {
            handleSync(-1, false);
            PacketDistributor.sendToServer(new ModPayloads.MobActionPayload(2));
            return;
        }

        // Re-applies the camera and shader whenever something else has moved the camera off the
        // mob.
        if (mc.getCameraEntity() != mob) {
            mc.setCameraEntity(mob);
            ClientShaderManager.applyMobShader(mob);
        }

        if (mob instanceof Vex vex) {
            // Keep collision on for the controlled vex
            vex.noPhysics = false;
        }

        boolean attacking = mc.options.keyAttack.isDown();
        boolean usingItem = mc.options.keyUse.isDown();
        boolean sprinting = mc.options.keySprint.isDown();

        // Opposite keys cancel: holding both gives 0, so forward and strafe each stay in -1..1,
        // with left counted positive.
        float forward = 0;
        if (mc.options.keyUp.isDown()) forward += 1.0f;
        if (mc.options.keyDown.isDown()) forward -= 1.0f;

        float strafe = 0;
        if (mc.options.keyLeft.isDown()) strafe += 1.0f;
        if (mc.options.keyRight.isDown()) strafe -= 1.0f;

        boolean jumping = mc.options.keyJump.isDown();

        boolean isMoving = forward != 0 || strafe != 0;

        // Mirror the mob's held item on the local player and predict item use locally
        ItemStack mobItem = mob.getMainHandItem();
        // The player's main hand mirrors the mob's item so the first-person hand shows what the
        // mob holds.
        if (!mobItem.isEmpty()) {
            ItemStack current = mc.player.getMainHandItem();
            // Only copy when the held item changed
            if (!ItemStack.matches(current, mobItem)) {
                mc.player.setItemInHand(InteractionHand.MAIN_HAND, mobItem.copy());
            }
            // Ranged Item prediction
            if (mobItem.getItem() instanceof BowItem) {
                if (attacking) {
                    if (!mc.player.isUsingItem()) {
                        mc.player.startUsingItem(InteractionHand.MAIN_HAND);
                    }
                } else {
                    // Stop drawing when attack is released
                    if (mc.player.isUsingItem()) {
                        mc.player.stopUsingItem();
                    }
                }
            } else if (mobItem.getItem() instanceof CrossbowItem) {
                // A crossbow is only drawn while uncharged; once charged, any use in progress is
                // stopped even while attack is held.
                boolean isCharged = CrossbowItem.isCharged(mobItem);
                if (attacking && !isCharged) {
                    if (!mc.player.isUsingItem()) {
                        mc.player.startUsingItem(InteractionHand.MAIN_HAND);
                    }
                } else {
                    if (mc.player.isUsingItem()) {
                        mc.player.stopUsingItem();
                    }
                }
            }
        } else if (!mc.player.getMainHandItem().isEmpty()) {
            // Clear real hand if mob item empty
            mc.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        }

        // Rabbit jump
        if (mob instanceof Rabbit rabbit) {
            // Each tick with movement input and ground contact starts a new hop, so a moving
            // rabbit keeps hopping.
            if (isMoving && rabbit.onGround()) {
                rabbit.startJumping();
            }
        }
        
        if (mob instanceof EnderMan enderman && CLIENT_CREEPY_ACCESSOR != null) {
            enderman.getEntityData().set(CLIENT_CREEPY_ACCESSOR, sprinting);
        }

        // Let bats rest on a solid ceiling while idle
        if (mob instanceof Bat bat) {
            // Probes the block holding the point 0.25 above the top of the hitbox; a bat at y 64.0
            // with height 0.9 probes y 65.15, which is block 65.
            BlockPos ceilingPos = BlockPos.containing(bat.getX(), bat.getY() + bat.getBbHeight() + 0.25, bat.getZ());
            boolean ceilingSolid = bat.level().getBlockState(ceilingPos).blocksMotion();

            // The bat rests only when idle under a solid ceiling; moving or jumping wakes it, and
            // idling with no ceiling leaves its state as it is.
            if (ceilingSolid && !isMoving && !jumping) {
                bat.setResting(true);
                bat.setDeltaMovement(Vec3.ZERO);
            } else if (isMoving || jumping) {
                bat.setResting(false);
            }
        }

        // Clear slime walk inputs
        if (mob instanceof Slime slime) {
            // Zeroing the walk inputs and speed stops the slime from walking on its own.
            slime.xxa = 0;
            slime.zza = 0;
            slime.setSpeed(0);

            // Zero horizontal velocity when idle to prevent drift
            if (slime.onGround() && !jumping) {
                // Vertical motion is kept, so falls and jumps still play out while horizontal
                // drift stops.
                slime.setDeltaMovement(0, slime.getDeltaMovement().y, 0);
            }
        }
        // A registered ability comes first in the chain below, so its charge bar replaces the
        // built-in mob cases.
        DrameTiaAbility apiAbility = (mob instanceof Mob m) 
                ? MindAbilityRegistry.getAbility(m) : null;

        if (apiAbility != null && apiAbility.hasChargeBar((Mob) mob)) {
            // Show the ability's charge on the XP bar
            mc.player.experienceProgress = apiAbility.getChargeProgress((Mob) mob);
        }
        // Creeper swell time tracking
        else if (mob instanceof Creeper creeper) {
            // Partial tick 0 reads the swelling at the start of the tick.
            mc.player.experienceProgress = creeper.getSwelling(0.0f);
        }

        // Blaze attack charge tracking (2.5 seconds)
        else if (mob instanceof Blaze) {
            // Holding attack resets the timer only after the full 2500 ms: with the last attack at
            // 6000 and a press at 10000, last becomes 10000 and the bar reads 0, then 0.5 at
            // 11250.
            long now = System.currentTimeMillis();
            if (attacking) {
                if (now - lastBlazeAttack >= 2500) {
                    lastBlazeAttack = now;
                }
            }
            mc.player.experienceProgress = Math.min(1.0f, (now - lastBlazeAttack) / 2500.0f);
        }
        // Ghast attack charge tracking (6 seconds)
        else if (mob instanceof Ghast) {
            // Same timer scheme as the blaze with a 6000 ms period: 3000 ms after an accepted
            // attack the bar reads 0.5.
            long now = System.currentTimeMillis();
            if (attacking) {
                if (now - lastGhastAttack >= 6000) {
                    lastGhastAttack = now;
                }
            }
            mc.player.experienceProgress = Math.min(1.0f, (now - lastGhastAttack) / 6000.0f);
        }
        // Skeleton bow drawing track
        else if (mob instanceof AbstractSkeleton skeleton) {
            // Only bow-holding skeletons are handled; others leave the bar untouched.
            if (skeleton.getMainHandItem().getItem() instanceof BowItem) {
                skeleton.setAggressive(attacking);
                if (attacking) {
                    // Local prediction for bow
                    if (!skeleton.isUsingItem()) {
                        skeleton.startUsingItem(InteractionHand.MAIN_HAND);
                    }
                    // Draw progress from the ticks the bow has been used
                    float draw = skeleton.getTicksUsingItem() / 20.0f;
                    mc.player.experienceProgress = Math.min(1.0f, draw);
                } else {
                    if (skeleton.isUsingItem()) {
                        skeleton.stopUsingItem();
                    }
                    mc.player.experienceProgress = 0.0f;
                }
            }
        }
        // Pillager crossbow drawing
        else if (mob instanceof Pillager pillager) {
            if (pillager.getMainHandItem().getItem() instanceof CrossbowItem) {
                ItemStack crossbow = pillager.getMainHandItem();
                // A loaded crossbow shows a full bar and starts no new charge.
                if (CrossbowItem.isCharged(crossbow)) {
                    mc.player.experienceProgress = 1.0f;
                } else if (attacking) {
                    // Local prediction for charge
                    if (!pillager.isUsingItem()) {
                        pillager.startUsingItem(InteractionHand.MAIN_HAND);
                    }
                    // Charge progress from the ticks the crossbow has been used
                    float charge = pillager.getTicksUsingItem() / 25.0f;
                    mc.player.experienceProgress = Math.min(1.0f, charge);
                } else {
                    if (pillager.isUsingItem()) {
                        pillager.stopUsingItem();
                    }
                    mc.player.experienceProgress = 0.0f;
                }
            }
        }
        // Piglin Crossbow Handling
        else if (mob instanceof Piglin piglin) {
            // Brutes are skipped here, matching their absence from the XP bar list in
            // onRenderGuiLayer.
            if (!(mob instanceof PiglinBrute)) {
                if (piglin.getMainHandItem().getItem() instanceof CrossbowItem) {
                    ItemStack crossbow = piglin.getMainHandItem();
                    boolean isCharged = CrossbowItem.isCharged(crossbow);
                    // The piglin stays aggressive while attacking or while loaded, so a charged
                    // crossbow keeps its aim pose.
                    piglin.setAggressive(attacking || isCharged);

                    if (isCharged) {
                        mc.player.experienceProgress = 1.0f;
                    } else if (attacking) {
                        // Local prediction for charge
                        if (!piglin.isUsingItem()) {
                            piglin.startUsingItem(InteractionHand.MAIN_HAND);
                        }
                        // Charge progress from the ticks the crossbow has been used
                        float charge = piglin.getTicksUsingItem() / 25.0f;
                        mc.player.experienceProgress = Math.min(1.0f, charge);
                    } else {
                        if (piglin.isUsingItem()) {
                            piglin.stopUsingItem();
                        }
                        mc.player.experienceProgress = 0.0f;
                    }
                }
            }
        }

        // Instantly copy rotation locally
        float yRot = mc.player.getYRot();
        float xRot = mc.player.getXRot();

        // Align the player's body and head with the view
        mc.player.yBodyRot = yRot;
        mc.player.yBodyRotO = yRot;
        mc.player.yHeadRot = yRot;
        mc.player.yHeadRotO = yRot;
        setPlayerBob(mc.player, xRot, yRot);

        // Only head yaw and pitch are set for a shulker; its body yaw is left as it is.
        if (mob instanceof Shulker) {
            // Shulkers only turn their head
            mob.setYHeadRot(yRot);
            mob.setXRot(xRot);
        } else {
            mob.setYRot(yRot);
            mob.setYHeadRot(yRot);
            mob.setYBodyRot(yRot);
            // Phantoms use inverted pitch
            if (mob instanceof Phantom) {
                // Phantoms receive the negated pitch; every other mob gets it unchanged.
                mob.setXRot(-xRot);
            } else {
                mob.setXRot(xRot);
            }
        }

        // Water mob physics prediction
        if (MindControlHelper.isWaterMob(mob)) {
            if (mob.isInWater()) {
                // Gravity is switched off in water so the predicted velocity alone sets the
                // motion.
                mob.setNoGravity(true);
                float swimSpeed = MindControlHelper.getSwimSpeed(mob, sprinting);

                if (isMoving) {
                    // Predict swimming velocity instantly
                    Vec3 look = Vec3.directionFromRotation(xRot, yRot);
                    Vec3 forwardMotion = look.scale(forward * swimSpeed);
                    // The strafe vector uses pitch 0 and yaw minus 90, so sideways swimming stays
                    // level.
                    Vec3 strafeMotion = Vec3.directionFromRotation(0, yRot - 90).scale(strafe * swimSpeed);
                    Vec3 targetMotion = forwardMotion.add(strafeMotion);

                    // Limit upward motion near surface to prevent jumping out
                    if (mob.level().getBlockState(mob.blockPosition().above()).isAir() && targetMotion.y > 0.08) {
                        targetMotion = new Vec3(targetMotion.x, 0.04, targetMotion.z);
                    }

                    mob.setDeltaMovement(targetMotion);
                } else {
                    // Smoothly dampen water mob movement when input stops
                    mob.setDeltaMovement(mob.getDeltaMovement().scale(0.85));
                }
            } else {
                mob.setNoGravity(false);
                // Out of water: damp horizontal motion and cap upward motion
                mob.setDeltaMovement(mob.getDeltaMovement().x * 0.4, Math.min(mob.getDeltaMovement().y, 0.12), mob.getDeltaMovement().z * 0.4);

                // Apply walking inputs to the mob's own movement
                mob.setSpeed(0.02f); // Very slow controlled walking
                // Walking input is scaled by 0.15, so full forward gives zza 0.15.
                mob.xxa = strafe * 0.15f;
                mob.zza = forward * 0.15f;
            }
        }

        // Send raw inputs to the server
        PacketDistributor.sendToServer(new ModPayloads.MobInputPayload(forward, strafe, jumping, sneaking, sprinting, attacking, usingItem, yRot, xRot));
    }

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        if (!isActive) return;
        Minecraft mc = Minecraft.getInstance();

        // consumeClick takes one queued drop press per key event, and each press sends code 3.
        if (mc.options.keyDrop.consumeClick()) {
            PacketDistributor.sendToServer(new ModPayloads.MobActionPayload(3)); // Drop
        }
    }

    @SubscribeEvent
    public static void onMouseScroll(InputEvent.MouseScrollingEvent event) {
        if (isActive) {
            // Cancelling the scroll keeps the selected hotbar slot fixed.
            event.setCanceled(true); // Prevent changing hotbar selection while controlling mobs
        }
    }

    @SubscribeEvent
    public static void onRenderGuiLayer(RenderGuiLayerEvent.Pre event) {
        if (!isActive) return; // Fast exit if not controlling
        // These layers are hidden for every controlled mob; the XP bar is decided separately
        // below.
        if (event.getName().equals(VanillaGuiLayers.HOTBAR) ||
            event.getName().equals(VanillaGuiLayers.SELECTED_ITEM_NAME) ||
            event.getName().equals(VanillaGuiLayers.FOOD_LEVEL) ||
            event.getName().equals(VanillaGuiLayers.ARMOR_LEVEL) ||
            event.getName().equals(VanillaGuiLayers.EXPERIENCE_LEVEL)) {
            
            event.setCanceled(true); // UI elements are hidden for all controlled mobs
        } else if (event.getName().equals(VanillaGuiLayers.EXPERIENCE_BAR)) {
            // Show the XP bar only for mobs that use it (Creeper/Skeleton/Pillager/Blaze/Ghast/non-brute Piglin/charge bar abilities)
            Minecraft mc = Minecraft.getInstance();
            if (mc.level != null) {
                Entity target = mc.level.getEntity(activeEntityId);
                // This list must match the charge cases in onClientTick, or the bar would be shown
                // without values or hidden while values are written.
                boolean showBar = target instanceof Creeper
                        || target instanceof AbstractSkeleton
                        || target instanceof Pillager
                        || target instanceof Blaze
                        || target instanceof Ghast
                        || (target instanceof Piglin
                        && !(target instanceof PiglinBrute));

                if (!showBar && target instanceof Mob m) {
                    DrameTiaAbility ability = MindAbilityRegistry.getAbility(m);
                    if (ability != null && ability.hasChargeBar(m)) showBar = true;
                }

                // When no level is loaded nothing is cancelled and the bar draws normally.
                if (!showBar) {
                    event.setCanceled(true);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onInteraction(InputEvent.InteractionKeyMappingTriggered event) {
        if (!isActive) return;

        Minecraft mc = Minecraft.getInstance();

        // Completely override all interaction with the world for the player when controlling a mob
        if (event.isUseItem()) {
            event.setCanceled(true);
            event.setSwingHand(false);
            PacketDistributor.sendToServer(new ModPayloads.MobActionPayload(1)); // Right Click
        } else if (event.isAttack()) {
            event.setCanceled(true);
            event.setSwingHand(false);
            // Swing the local player's hand for immediate visual feedback
            if (mc.player != null) {
                // The attack swing is played locally, since setSwingHand(false) suppresses the
                // normal one.
                mc.player.swing(InteractionHand.MAIN_HAND);
            }
            PacketDistributor.sendToServer(new ModPayloads.MobActionPayload(0)); // Left Click (Swing)
        }
    }

    @SubscribeEvent
    public static void onScreenOpening(ScreenEvent.Opening event) {
        if (!isActive) return;

        // Cancel opening any container screen while controlling a mob
        if (event.getNewScreen() instanceof AbstractContainerScreen) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        // Sets the camera angles straight from the player's rotation and neutralizes bob again,
        // because this runs at render time apart from the tick.
        if (isActive) {
            Minecraft mc = Minecraft.getInstance();
            if (mc.player != null) {
                // Use the player's current rotation directly and neutralize view bobbing
                float yRot = mc.player.getYRot();
                float xRot = mc.player.getXRot();
                event.setYaw(yRot);
                event.setPitch(xRot);
                setPlayerBob(mc.player, xRot, yRot);
                
                // Keep the player's body and head rotation in line with the view
                mc.player.yBodyRot = yRot;
                mc.player.yBodyRotO = yRot;
                mc.player.yHeadRot = yRot;
                mc.player.yHeadRotO = yRot;
            }
        }
    }

    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        if (!isActive) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.level != null) {
            Entity target = mc.level.getEntity(activeEntityId);
            if (target instanceof LivingEntity mob) {
                // If the controlled mob is holding an item in its main hand, render the main hand;
                // a registered ability decides for itself.
                DrameTiaAbility ability = mob instanceof Mob m ? MindAbilityRegistry.getAbility(m) : null;
                boolean showHand = ability != null ? ability.shouldRenderFirstPersonHand((Mob) mob) : !mob.getMainHandItem().isEmpty();
                if (showHand && event.getHand() == InteractionHand.MAIN_HAND) {
                    return;
                }
            }
        }
        // Hide all other hands, offhands, or missing main hands
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onRenderPlayer(RenderPlayerEvent.Pre event) {
        // Hides any player in the synced set, and the local player while control is active.
        if (isPlayerHidden(event.getEntity().getId())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onRenderNameTag(RenderNameTagEvent event) {
        if (event.getEntity() instanceof Player player) {
            if (isPlayerHidden(player.getId())) {
                // TriState.FALSE forces the name tag off even where it would normally render.
                event.setCanRender(TriState.FALSE);
            }
        }
    }
}
