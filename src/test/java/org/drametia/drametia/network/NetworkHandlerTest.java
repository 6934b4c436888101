/*
 * Checks how held movement keys and the client's look steer the controlled mob on the server. A
 * cow walks, a squid swims, a bee flies and an enderman sprints, and non-finite input is ignored.
 * Llama, iron golem, warden and rabbit each respond to the jump key in their own way. Control
 * passes from one mob to the next without a release, and held keys stay down across the switches.
 */
package org.drametia.drametia.network;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.network.PacketDistributor;

import org.drametia.drametia.TestWorld;
import org.drametia.drametia.mindcontrol.MindControlManager;
import org.junit.jupiter.api.Test;

class NetworkHandlerTest {
    private final TestWorld world = new TestWorld();

    private void control(Mob mob) {
        MindControlManager.initiateControl(world.player, mob);
    }

    @Test
    void movementKeysSteerGroundWaterAndFlyingMobs() {
        Cow cow = world.spawn(EntityType.COW, 4.5, 64, 4.5);
        control(cow);
        world.mc.player.setYRot(-90);
        // keyUp stays down for the rest of the test, so each later mob is also pushed forward.
        world.mc.options.keyUp.setDown(true);
        world.tick(5);
        // Yaw -90 faces +x, so the cow takes the player's yaw and moves east while keeping z at
        // 4.5.
        assertEquals(-90, cow.getYRot());
        assertTrue(cow.getX() > 5.5, "walked east");
        assertEquals(4.5, cow.getZ(), 1e-6);
        // The player is expected at y 79, fifteen above the cow.
        assertEquals(79.0, world.player.getY());
        // A NaN strafe and an infinite forward input are sent straight to the server and must not
        // turn the cow's position non-finite.
        PacketDistributor.sendToServer(new ModPayloads.MobInputPayload(Float.NaN, Float.POSITIVE_INFINITY, false, false, false, false, false, -90, 0));
        world.level.tick();
        assertTrue(Double.isFinite(cow.getX()) && Double.isFinite(cow.getZ()), "a non-finite input is no input");

        // This builds a water pool over x -12 to -9, z 3 to 12, y 64 to 66, around the squid's
        // spawn point.
        for (int x = -12; x <= -9; x++) {
            for (int z = 3; z <= 12; z++) {
                for (int y = 64; y <= 66; y++) world.level.setBlock(new BlockPos(x, y, z), Blocks.WATER.defaultBlockState(), 3);
            }
        }
        Squid squid = world.spawn(EntityType.SQUID, -10.5, 64, 4.5);
        control(squid);
        // Yaw 0 faces +z, so the still-held forward key moves the squid south.
        world.mc.player.setYRot(0);
        world.tick(3);
        assertTrue(squid.isNoGravity());
        assertTrue(squid.getZ() > 5.5, "swam south");

        Bee bee = world.spawn(EntityType.BEE, 10.5, 64, -10.5);
        control(bee);
        // Pitch -45 looks upward, so forward movement lifts the bee.
        world.mc.player.setXRot(-45);
        world.tick(3);
        assertTrue(bee.isNoGravity());
        assertTrue(bee.getY() > 64.5, "flew up");

        EnderMan enderman = world.spawn(EntityType.ENDERMAN, -4.5, 64, -10.5);
        control(enderman);
        world.mc.options.keySprint.setDown(true);
        world.tick(1);
        assertTrue(enderman.isCreepy(), "sprinting shows the creepy face");
    }

    @Test
    void horseGolemWardenAndRabbitTakeTheJumpThemselves() {
        Llama llama = world.spawn(EntityType.LLAMA, 4.5, 64, 4.5);
        IronGolem golem = world.spawn(EntityType.IRON_GOLEM, -4.5, 64, 4.5);
        Warden warden = world.spawn(EntityType.WARDEN, 4.5, 64, -4.5);
        Rabbit rabbit = world.spawn(EntityType.RABBIT, -4.5, 64, -4.5);
        world.level.tick();
        world.mc.options.keyUp.setDown(true);
        world.mc.options.keyJump.setDown(true);

        control(llama);
        world.tick(1);
        // After one tick the llama is expected at 64 + 0.75 - 0.08, about 64.67. The horse jump
        // sound is also played.
        assertEquals(64 + 0.75 - 0.08, llama.getY(), 1e-6);
        assertTrue(world.level.playedSounds.contains(SoundEvents.HORSE_JUMP));

        control(golem);
        world.tick(1);
        // The golem does not jump. Its step height is set to 1.0 instead.
        assertEquals(64.0, golem.getY());
        assertEquals(1.0, golem.getAttributeValue(Attributes.STEP_HEIGHT));

        control(warden);
        world.tick(1);
        assertEquals(64.0, warden.getY());
        assertEquals(Pose.SNIFFING, warden.getPose());
        assertTrue(world.player.hasEffect(MobEffects.DARKNESS));

        control(rabbit);
        world.tick(1);
        // The rabbit's height after one tick adds 0.3 and 0.55, less 0.08, to 64.
        assertEquals(64 + 0.3 + 0.55 - 0.08, rabbit.getY(), 1e-6);
    }
}
