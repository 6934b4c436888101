package org.drametia.drametia.api;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;

/**
 * Public API for configuring per-entity Mind Arrow abilities and client capabilities.
 * Implement this to define how a mob behaves under control and which client abilities it provides.
 *
 * Register implementations via MindAbilityRegistry.
 */
public interface DrameTiaAbility {

    // ========= Core lifecycle =========

    /**
     * Whether this mob can be controlled by a player via Mind Arrow.
     */
    default boolean canBeControlled(ServerPlayer player, Mob mob) {
        // Returning false here makes MindAbilityRegistry.isControlAllowed refuse control for this
        // mob.
        return true;
    }

    /**
     * Called when a controlled session is established.
     */
    default void onControlStart(ServerPlayer player, Mob mob) {}

    /**
     * Called when a controlled session ends (stop control).
     */
    default void onControlStop(ServerPlayer player, Mob mob) {}

    // ========= Input actions =========

    /**
     * Left-click action while controlled.
     */
    default void onAttack(ServerPlayer player, Mob mob) {}

    /**
     * Right-click action while controlled.
     */
    default void onSecondary(ServerPlayer player, Mob mob) {}

    /**
     * Continuous hook during an active controlled session.
     * Buttons state is provided.
     */
    default void onContinuous(Mob mob, boolean isAttacking, boolean isUsingItem) {}

    // ========= Cooldowns =========

    /** Primary attack cooldown in ms (default 900). */
    default long getCooldown() {
        // Values are milliseconds, so 900 means a 0.9 s gap between primary attacks.
        return 900L;
    }

    /** Secondary cooldown in ms (default 1000). */
    default long getSecondaryCooldown() {
        return 1000L;
    }

    // ========= Movement/traits =========

    /**
     * Flight capability.
     */
    default boolean canFly(Mob mob) {
        return false;
    }

    /**
     *  Motion speed when {@link #canFly} is true.
     */
    default float getFlySpeed(Mob mob) {
        // Only consulted when canFly returns true; otherwise the value is ignored.
        return 0.15F;
    }

    /**
     * Aquatic capability to be able to move freely under water.
     */
    default boolean canSwim(Mob mob) {
        return false;
    }

    /**
     * Water motion speed.
     */
    default float getSwimSpeed(Mob mob, boolean isSprinting) {
        // Sprinting raises water speed from 0.16 to 0.28, a factor of about 1.75.
        return isSprinting ? 0.28F : 0.16F;
    }

    /**
     * Sprinting ability.
     */
    default boolean canSprint(Mob mob) {
        return false;
    }

    /**
     * Ground motion (WASD speed).
     */
    default float getMoveSpeed(Mob mob, boolean isSprinting) {
        // Sprinting raises ground speed from 0.18 to 0.25.
        return isSprinting ? 0.25F : 0.18F;
    }

    /**
     * Jumping ability.
     */
    default boolean canJump(Mob mob) {
        return true;
    }

    // ========= Built-in movement feel =========

    /**
     * Auto step-height for obstacle/slab auto-climbing.
     */
    default double getStepHeight(Mob mob) {
        // 0.6 blocks is enough to walk up slabs without jumping, but not up full blocks.
        return 0.6D;
    }

    /**
     * Space key action.
     */
    default void onSpacePressed(ServerPlayer player, Mob mob) {}

    // ========= Animation and presentation =========

    /**
     * Whether to keep the body/head aligned with the camera.
     */
    default boolean shouldLockBodyRotation(Mob mob) {
        return false;
    }

    /**
     * Whether to render a first-person hand; by default only when the main hand holds an item.
     */
    default boolean shouldRenderFirstPersonHand(Mob mob) {
        // Checks the controlled mob's hand, not the player's, so an empty-handed mob shows no
        // first-person hand.
        return !mob.getMainHandItem().isEmpty();
    }

    /**
     * Optional charge/progress bar for abilities that have a charge-up.
     */
    default boolean hasChargeBar(Mob mob) {
        return false;
    }

    /**
     * Return 0..1 progress for the bar, if {@link #hasChargeBar(Mob)} is true.
     */
    default float getChargeProgress(Mob mob) {
        // Expected in the range 0 to 1, and read only when hasChargeBar returns true.
        return 0f;
    }
}
