/*
 * Checks the Mind Arrow projectile. A bow fires it with the player as owner and with full-draw
 * speed along the player's look. It bounces back off targets it may not take, and a stuck arrow is
 * picked up by its owner. `fireAt` is the shared helper that shoots one arrow at a given target.
 */
package org.drametia.drametia.entity;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;

import org.drametia.drametia.TestWorld;
import org.drametia.drametia.api.DrameTiaAbility;
import org.drametia.drametia.api.MindAbilityRegistry;
import org.drametia.drametia.init.ModRegistries;
import org.drametia.drametia.mindcontrol.MindControlManager;
import org.junit.jupiter.api.Test;

class DrameTiaEntityTest {
    private final TestWorld world = new TestWorld();

    private DrameTiaEntity fireAt(Entity target) {
        DrameTiaEntity arrow = new DrameTiaEntity(world.level, world.player, new ItemStack(ModRegistries.MIND_ARROW_ITEM.get()), null);
        // The arrow starts 3 blocks west of the target at mid-height, so it meets the target's
        // bounding box within a few ticks.
        arrow.setPos(target.getX() - 3, target.getY() + target.getBbHeight() / 2, target.getZ());
        // Direction is +x with speed 1.5 and zero inaccuracy, so the path is exact.
        arrow.shoot(1, 0, 0, 1.5F, 0);
        world.level.addFreshEntity(arrow);
        // The loop stops once x velocity is no longer positive, meaning the arrow bounced or
        // stopped, or after 5 ticks.
        for (int i = 0; i < 5 && arrow.getDeltaMovement().x > 0; i++) world.level.tick();
        return arrow;
    }

    @Test
    void bowShootsTheMindArrowAlongTheLook() {
        world.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BOW));
        world.player.getInventory().add(new ItemStack(ModRegistries.MIND_ARROW_ITEM.get(), 2));
        assertTrue(world.player.useItem(InteractionHand.MAIN_HAND));
        // These are 20 paired client and server ticks, a full draw, before the release fires one
        // arrow.
        world.tick(20);
        world.player.releaseUsingItem();

        DrameTiaEntity arrow = (DrameTiaEntity) world.level.getAllEntities().stream().filter(e -> e instanceof DrameTiaEntity).findFirst().orElseThrow();
        assertSame(world.player, arrow.getOwner());
        // Yaw 0 faces +z, and a fully drawn bow launches at about 3.0, so the z velocity must be
        // near 3.0.
        assertEquals(3.0, arrow.getDeltaMovement().z, 0.1);
        assertEquals(1, world.player.getInventory().items.get(0).getCount());
    }

    @Test
    void arrowBouncesOffPlayersVexesControlledAndGuardedMobs() {
        // The five targets are another player, a vex, a cow already controlled by that player, a
        // cow whose attack event a listener cancels, and a cow whose ability refuses control.
        ServerPlayer other = new ServerPlayer(world.level);
        other.setPos(8.5, 64, 0.5);
        world.server.getPlayerList().placeNewPlayer(other);
        Cow controlled = world.spawn(EntityType.COW, 8.5, 64, 8.5);
        MindControlManager.initiateControl(other, controlled);
        Cow guarded = world.spawn(EntityType.COW, 8.5, 64, -8.5);
        NeoForge.EVENT_BUS.addListener(AttackEntityEvent.class, e -> e.setCanceled(e.getTarget() == guarded));
        Cow refused = world.spawn(EntityType.COW, 8.5, 64, -4.5);
        MindAbilityRegistry.register(mob -> mob == refused, new DrameTiaAbility() {
            public boolean canBeControlled(ServerPlayer player, Mob mob) { return false; }
        });

        for (Entity target : List.of(other, world.spawn(EntityType.VEX, 8.5, 64, 4.5), controlled, guarded, refused)) {
            DrameTiaEntity arrow = fireAt(target);
            assertTrue(arrow.isAlive());
            // Every arrow must survive and end with negative x velocity.
            assertTrue(arrow.getDeltaMovement().x < 0, "bounced back");
        }
        // None of the hits may give the shooter control.
        assertEquals(-1, world.controlledId());
        // Each of the five bounces plays one deflect sound.
        assertEquals(5, world.level.playedSounds.stream().filter(s -> s == SoundEvents.BREEZE_DEFLECT).count());
        // Exactly one of the five bounces sends the shooter an overlay (action bar) chat message.
        assertEquals(1, world.player.connection.sent.stream().filter(p -> p instanceof ClientboundSystemChatPacket c && c.overlay()).count());
    }

    @Test
    void playerPicksUpAStuckMindArrow() {
        DrameTiaEntity arrow = new DrameTiaEntity(world.level, world.player, new ItemStack(ModRegistries.MIND_ARROW_ITEM.get()), null);
        // The arrow starts two blocks above the floor and one block east of the player, and is
        // shot straight down into the grass.
        arrow.setPos(1.5, 66, 0.5);
        arrow.shoot(0, -1, 0, 1.0F, 0);
        world.level.addFreshEntity(arrow);
        world.tick(12);

        // Within 12 ticks the owner has picked the arrow up, so it is removed and its item sits in
        // inventory slot 0.
        assertFalse(arrow.isAlive());
        assertSame(ModRegistries.MIND_ARROW_ITEM.get(), world.player.getInventory().items.get(0).getItem());
    }
}
