/*
 * Checks that a DrameTiaAbility registered for an entity type is consulted during mind control. It
 * covers the start and stop callbacks, the first-person hand flag, and the flying, swimming,
 * jumping and step-height hooks that shape a controlled mob's movement. The registry is static, so
 * it is cleared after each test to keep abilities from leaking into the next one.
 */
package org.drametia.drametia.api;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.level.block.Blocks;

import org.drametia.drametia.TestWorld;
import org.drametia.drametia.mindcontrol.MindControlManager;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class DrameTiaAbilityHooksTest {
    private final TestWorld world = new TestWorld();
    /**
     * The anonymous abilities bump these counters. JUnit creates a new test instance per method,
     * so they start at zero each time.
     */
    private int starts, stops, spaces;

    @AfterEach
    void clear() {
        MindAbilityRegistry.clear();
    }

    @Test
    void controlIsStartedAndStoppedOnce() {
        MindAbilityRegistry.register(EntityType.WOLF, new DrameTiaAbility() {
            public void onControlStart(ServerPlayer player, Mob mob) { starts++; }
            public void onControlStop(ServerPlayer player, Mob mob) { stops++; }
            public boolean shouldRenderFirstPersonHand(Mob mob) { return true; }
        });
        Wolf wolf = world.spawn(EntityType.WOLF, 4.5, 64, 4.5);
        MindControlManager.initiateControl(world.player, wolf);
        // Because the hook returns true, the rendered frame includes the main hand while the wolf
        // is controlled.
        assertTrue(world.mc.gameRenderer.render().hands().contains(InteractionHand.MAIN_HAND));
        MindControlManager.terminateControl(world.player);
        // One initiate/terminate pair must fire each callback exactly once.
        assertEquals(1, starts);
        assertEquals(1, stops);
    }

    @Test
    void flyingSwimmingAndJumpingHooksShapeTheMovement() {
        MindAbilityRegistry.register(EntityType.COW, new DrameTiaAbility() {
            public boolean canFly(Mob mob) { return true; }
            public float getFlySpeed(Mob mob) { return 0.5F; }
        });
        Cow flyer = world.spawn(EntityType.COW, 4.5, 64, 4.5);
        MindControlManager.initiateControl(world.player, flyer);
        // A pitch of -30 looks upward. The expected rise of 0.25 equals the 0.5 fly speed times
        // sin 30° = 0.5.
        world.mc.player.setXRot(-30);
        world.mc.options.keyUp.setDown(true);
        world.tick(1);
        assertTrue(flyer.isNoGravity());
        assertEquals(64 + 0.25, flyer.getY(), 1e-6);

        // The forward key is still held from the flight step, so the wolf moves in the next tick.
        MindAbilityRegistry.register(EntityType.WOLF, new DrameTiaAbility() {
            public boolean canSwim(Mob mob) { return true; }
            public float getSwimSpeed(Mob mob, boolean sprinting) { return 0.3F; }
        });
        Wolf swimmer = world.spawn(EntityType.WOLF, -8.5, 64, 4.5);
        world.level.setBlock(swimmer.blockPosition(), Blocks.WATER.defaultBlockState(), 3);
        // Control moves to the wolf without the cow's control being terminated first.
        MindControlManager.initiateControl(world.player, swimmer);
        world.mc.player.setXRot(0);
        // With yaw 0, which faces +z, and pitch 0, one tick moves the wolf by exactly the 0.3 swim
        // speed, so z goes from 4.5 to 4.8.
        world.tick(1);
        assertTrue(swimmer.isNoGravity());
        assertEquals(4.5 + 0.3, swimmer.getZ(), 1e-6);

        MindAbilityRegistry.register(EntityType.SHEEP, new DrameTiaAbility() {
            public boolean canJump(Mob mob) { return false; }
            public void onSpacePressed(ServerPlayer player, Mob mob) { spaces++; }
            public double getStepHeight(Mob mob) { return 1.0; }
        });
        Sheep walker = world.spawn(EntityType.SHEEP, 8.5, 64, -8.5);
        MindControlManager.initiateControl(world.player, walker);
        world.mc.options.keyJump.setDown(true);
        // With `canJump` false, y stays at 64 every tick, while `onSpacePressed` runs once per
        // tick with jump held, so `spaces` reaches 6.
        for (int i = 0; i < 6; i++) {
            world.tick(1);
            assertEquals(64.0, walker.getY(), "no jump");
        }
        assertEquals(6, spaces);
        // The step-height hook's value appears as the mob's attribute value.
        assertEquals(1.0, walker.getAttributeValue(Attributes.STEP_HEIGHT));
    }
}
