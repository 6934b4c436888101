/*
 * Exercises MindControlManager in a TestWorld on both server and client sides. It covers taking
 * control when a mind arrow hits, releasing with the sneak key, and releasing after the controlled
 * mob has been discarded. On start, the mob's attachment, the player's invulnerable, no-clip,
 * gravity-free and invisible state, the sync payloads, the camera and the post shader are all
 * checked. On release, each of these must be undone, and client values changed during control must
 * return to what they were before.
 */
package org.drametia.drametia.mindcontrol;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundSetExperiencePacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.drametia.drametia.TestWorld;
import org.drametia.drametia.data.ModAttachments;
import org.drametia.drametia.entity.DrameTiaEntity;
import org.drametia.drametia.init.ModRegistries;
import org.drametia.drametia.network.ModPayloads;
import org.junit.jupiter.api.Test;

class MindControlManagerTest {
    private final TestWorld world = new TestWorld();

    @Test
    void mindArrowHitTakesControlOfTheMob() {
        Creeper creeper = world.spawn(EntityType.CREEPER, 0.5, 64, 6.5);
        // The creeper gets a path and a target first, so the later asserts show that taking
        // control clears both.
        creeper.getNavigation().moveTo(5, 64, 5, 1.0);
        creeper.setTarget(world.player);
        DrameTiaEntity arrow = new DrameTiaEntity(world.level, world.player, new ItemStack(ModRegistries.MIND_ARROW_ITEM.get()), null);
        // Aimed along +z with a slight downward tilt, at speed 2 and with no inaccuracy, toward
        // the creeper at z 6.5.
        arrow.shoot(0, -0.05, 1, 2.0F, 0);
        world.level.addFreshEntity(arrow);
        world.tick(4);

        assertFalse(arrow.isAlive());
        assertEquals(creeper.getId(), world.controlledId());
        assertEquals(world.player.getUUID(), creeper.getData(ModAttachments.MOB_CONTROL).controllerUuid().orElseThrow());
        assertTrue(creeper.getNavigation().isDone());
        assertNull(creeper.getTarget());
        assertTrue(creeper.isPersistenceRequired());
        assertTrue(world.player.isInvulnerable() && world.player.noPhysics && world.player.isNoGravity());
        assertTrue(world.player.hasEffect(MobEffects.INVISIBILITY));
        // Payload records compare by value, so each line checks that a payload with exactly these
        // fields was sent.
        assertTrue(world.player.connection.payloads.contains(new ModPayloads.MindControlSyncPayload(creeper.getId(), true)));
        assertTrue(world.player.connection.payloads.contains(new ModPayloads.PlayerVisibilitySyncPayload(world.player.getId(), true)));
        assertSame(creeper, world.mc.getCameraEntity());
        assertEquals(ResourceLocation.withDefaultNamespace("shaders/post/creeper.json"), world.mc.gameRenderer.currentEffect());
    }

    @Test
    void sneakReleasesTheMobAndRestoresPlayerAndClient() {
        // These are set before control starts. The 0.9 set after the first tick stands for a
        // change made during control, and release must bring back 0.25 and the bow.
        world.mc.player.experienceProgress = 0.25F;
        world.mc.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BOW));
        Cow cow = world.spawn(EntityType.COW, 4.5, 64, 4.5);
        MindControlManager.initiateControl(world.player, cow);
        world.tick(1);
        world.mc.player.experienceProgress = 0.9F;
        world.mc.options.keyShift.setDown(true);
        world.tick(1);

        assertEquals(-1, world.controlledId());
        assertTrue(cow.getData(ModAttachments.MOB_CONTROL).controllerUuid().isEmpty());
        // After release the player is expected at x 4.5, the cow's x.
        assertEquals(4.5, world.player.getX());
        assertFalse(world.player.isInvulnerable() || world.player.noPhysics || world.player.isNoGravity());
        assertFalse(world.player.hasEffect(MobEffects.INVISIBILITY));
        assertTrue(world.player.connection.sent.stream().anyMatch(p -> p instanceof ClientboundSetExperiencePacket));
        assertSame(world.mc.player, world.mc.getCameraEntity());
        assertNull(world.mc.gameRenderer.currentEffect());
        assertEquals(0.25F, world.mc.player.experienceProgress);
        assertSame(Items.BOW, world.mc.player.getMainHandItem().getItem());
    }

    @Test
    void releaseWithTheMobGoneLandsOnTheHeightmapTop() {
        Cow cow = world.spawn(EntityType.COW, 4.5, 64, 4.5);
        MindControlManager.initiateControl(world.player, cow);
        world.player.setPos(-8.5, 90, -8.5);
        world.level.setBlock(new BlockPos(-9, 64, -9), Blocks.STONE.defaultBlockState(), 3);
        // This decoy column sits at x and z of -8 and reaches y 69. Rounding -8.5 toward zero
        // would land the player on 70. Flooring to -9 finds only the stone at y 64, giving the
        // expected 65.
        for (int y = 64; y < 70; y++) world.level.setBlock(new BlockPos(-8, y, -8), Blocks.STONE.defaultBlockState(), 3);
        cow.discard();
        MindControlManager.terminateControl(world.player);

        assertEquals(65.0, world.player.getY());
        assertEquals(-1, world.controlledId());
    }
}
