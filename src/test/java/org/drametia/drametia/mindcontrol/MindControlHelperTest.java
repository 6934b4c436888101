/*
 * Checks how MindControlHelper sorts mobs into flying, fish, water and sprinting kinds, and what
 * walk, fly and swim speeds it gives them with and without the sprint flag. Expected speeds are
 * compared to within 1e-6. The turtle and cow cases show that the helper looks at the block a mob
 * stands in, not only at its type.
 */
package org.drametia.drametia.mindcontrol;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Turtle;
import net.minecraft.world.level.block.Blocks;

import org.drametia.drametia.TestWorld;
import org.junit.jupiter.api.Test;

class MindControlHelperTest {
    /**
     * JUnit makes a new test instance for each test method, so each test starts from its own
     * TestWorld.
     */
    private final TestWorld world = new TestWorld();

    /**
     * Every mob spawns at (4.5, 64, 4.5), the centre of block (4, 64, 4), so water placed in that
     * block later reaches every mob spawned through this helper.
     */
    private <T extends LivingEntity> T mob(EntityType<T> type) {
        return world.spawn(type, 4.5, 64, 4.5);
    }

    @Test
    void kindsOfMob() {
        assertTrue(MindControlHelper.isFlyingMob(mob(EntityType.BEE)));
        assertTrue(MindControlHelper.isFlyingMob(mob(EntityType.GHAST)));
        assertTrue(MindControlHelper.isFlyingMob(mob(EntityType.BAT)));
        assertFalse(MindControlHelper.isFlyingMob(mob(EntityType.COW)));

        assertTrue(MindControlHelper.isFish(mob(EntityType.PUFFERFISH)));
        assertFalse(MindControlHelper.isFish(mob(EntityType.SQUID)));
        assertTrue(MindControlHelper.isWaterMob(mob(EntityType.GLOW_SQUID)));
        assertTrue(MindControlHelper.isWaterMob(mob(EntityType.DROWNED)));
        assertTrue(MindControlHelper.isWaterMob(mob(EntityType.AXOLOTL)));
        // The turtle is checked on dry ground and then after its own block becomes water, so only
        // its surroundings change between the two asserts.
        Turtle turtle = mob(EntityType.TURTLE);
        assertFalse(MindControlHelper.isWaterMob(turtle));
        world.level.setBlock(turtle.blockPosition(), Blocks.WATER.defaultBlockState(), 3);
        assertTrue(MindControlHelper.isWaterMob(turtle));

        assertTrue(MindControlHelper.canMobSprint(mob(EntityType.WOLF)));
        assertTrue(MindControlHelper.canMobSprint(mob(EntityType.SPIDER)));
        assertFalse(MindControlHelper.canMobSprint(mob(EntityType.SLIME)));
        assertFalse(MindControlHelper.canMobSprint(mob(EntityType.COW)));
    }

    @Test
    void speedsWithTheirFloorsAndCaps() {
        Cow cow = mob(EntityType.COW);
        assertEquals(0.2F, MindControlHelper.getMoveSpeed(cow, true), 1e-6);
        assertEquals(0.27F, MindControlHelper.getMoveSpeed(mob(EntityType.WOLF), true), 1e-6);
        LivingEntity villager = mob(EntityType.VILLAGER);
        villager.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.5);
        assertEquals(0.075F, MindControlHelper.getMoveSpeed(villager, false), 1e-6);
        assertEquals(0.07F, MindControlHelper.getMoveSpeed(mob(EntityType.TURTLE), false), 1e-6);
        // Block (4, 64, 4) is the cow's block, so the same cow that gave 0.2 when sprinting is now
        // expected to walk at 0.05 in water.
        world.level.setBlock(new BlockPos(4, 64, 4), Blocks.WATER.defaultBlockState(), 3);
        assertEquals(0.05F, MindControlHelper.getMoveSpeed(cow, false), 1e-6);

        assertEquals(0.4F, MindControlHelper.getFlySpeed(mob(EntityType.BEE)), 1e-6);
        assertEquals(0.15F, MindControlHelper.getFlySpeed(mob(EntityType.ALLAY)), 1e-6);

        assertEquals(0.049F, MindControlHelper.getSwimSpeed(mob(EntityType.PUFFERFISH), true), 1e-6);
        // The expected value is the float product 0.32F times 1.35F, not the double 0.432, so the
        // comparison matches float arithmetic.
        assertEquals(0.32F * 1.35F, MindControlHelper.getSwimSpeed(mob(EntityType.DOLPHIN), true), 1e-6);
        assertEquals(0.55F, MindControlHelper.getSwimSpeed(mob(EntityType.SQUID), true), 1e-6);
        LivingEntity slowSquid = mob(EntityType.SQUID);
        // The one-argument overload is checked on a squid with its base speed set to 0.1, and that
        // value is expected back unchanged.
        slowSquid.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.1);
        assertEquals(0.1F, MindControlHelper.getSwimSpeed(slowSquid), 1e-6);
    }
}
