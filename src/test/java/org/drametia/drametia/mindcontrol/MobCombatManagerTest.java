/*
 * Drives MobCombatManager through a TestWorld's client keys while the player controls a mob.
 * Inputs are single attack and use clicks, the attack key held for a number of ticks, and the drop
 * key. The helpers spawn and control a mob at (4.5, 64, 4.5), turn a press into one click plus a
 * tick, and hold then release the attack key. The cases cover default melee and its cooldown, an
 * ability registered for one entity type, bow draw, creeper swelling, crossbow loading, shulker
 * peeking and a fox dropping its mouth item.
 */
package org.drametia.drametia.mindcontrol;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.protocol.game.ClientboundSetEquipmentPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Shulker;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Stray;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.ShulkerBullet;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;

import org.drametia.drametia.TestWorld;
import org.drametia.drametia.api.DrameTiaAbility;
import org.drametia.drametia.api.MindAbilityRegistry;
import org.junit.jupiter.api.Test;

class MobCombatManagerTest {
    private final TestWorld world = new TestWorld();
    /**
     * These count calls from the anonymous ability in the registry test. Each test instance starts
     * them at zero.
     */
    private int attacks, secondaries;

    /**
     * Starts control of a freshly spawned mob and runs one tick before handing it back, so the
     * first key press comes after control is in place.
     */
    private <T extends Mob> T control(EntityType<T> type) {
        T mob = world.spawn(type, 4.5, 64, 4.5);
        MindControlManager.initiateControl(world.player, mob);
        world.tick(1);
        return mob;
    }

    private void click(boolean attack) {
        // The stub Minecraft only consumes queued attack and use clicks inside its tick, which is
        // why a tick follows each press.
        world.mc.pressKey(attack ? world.mc.options.keyAttack : world.mc.options.keyUse);
        world.tick(1);
    }

    /**
     * The key is let go after the given ticks. Callers tick once more, so the release itself gets
     * a tick to take effect.
     */
    private void hold(int ticks) {
        world.mc.options.keyAttack.setDown(true);
        world.tick(ticks);
        world.mc.options.keyAttack.setDown(false);
    }

    private <T extends Entity> List<T> all(Class<T> type) {
        return world.level.getAllEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    @Test
    void defaultMeleeHurtsTheMobInFrontThenTheCooldownHoldsTheNextClick() {
        // The cow stands two blocks along +z from where the spider will be controlled.
        Cow cow = world.spawn(EntityType.COW, 4.5, 64, 6.5);
        control(EntityType.SPIDER);
        click(true);
        // The first click takes the cow to 18 health. The second click comes a tick later, inside
        // the cooldown, and leaves it there.
        assertEquals(18.0F, cow.getHealth());
        click(true);
        assertEquals(18.0F, cow.getHealth());
    }

    @Test
    void registeredAbilityAttacksAndUsesWithinItsOwnCooldowns() {
        MindAbilityRegistry.register(EntityType.WOLF, new DrameTiaAbility() {
            public void onAttack(ServerPlayer player, Mob mob) { attacks++; }
            // 60000 is far longer than the test runs, so a second call within the test must be
            // refused.
            public long getCooldown() { return 60000L; }
            public void onSecondary(ServerPlayer player, Mob mob) { secondaries++; }
        });
        try {
            control(EntityType.WOLF);
            click(true);
            click(true);
            assertEquals(1, attacks);
            // The first use click still fires right after an attack, so the secondary action keeps
            // its own cooldown apart from the attack's. The second use click is refused.
            click(false);
            click(false);
            assertEquals(1, secondaries);
        } finally {
            // MindAbilityRegistry is static, so it is cleared in finally to keep the wolf ability
            // out of other tests, even when an assert fails.
            MindAbilityRegistry.clear();
        }
    }

    @Test
    void heldAttackDrawsTheSkeletonBowAndShootsOnReleaseFromTenTicks() {
        Stray stray = world.spawn(EntityType.STRAY, 4.5, 64, 4.5);
        stray.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.BOW));
        MindControlManager.initiateControl(world.player, stray);
        // Nine ticks of draw, then a release tick, must not shoot.
        hold(9);
        world.tick(1);
        assertTrue(all(Arrow.class).isEmpty(), "too short a draw");

        // A fresh ten-tick draw does shoot. The arrow belongs to the stray and carries a slowness
        // potion.
        hold(10);
        world.tick(1);
        Arrow arrow = all(Arrow.class).get(0);
        assertSame(stray, arrow.getOwner());
        assertEquals(new PotionContents(Potions.SLOWNESS), arrow.getPickupItemStack().get(DataComponents.POTION_CONTENTS));
    }

    @Test
    void heldAttackSwellsTheCreeperAndLoadsTheCrossbowInTwentyFiveTicks() {
        Creeper creeper = control(EntityType.CREEPER);
        // Five held ticks start the swell. Ten more ticks after release bring it back to zero.
        hold(5);
        assertTrue(creeper.getSwelling(0) > 0);
        world.tick(10);
        assertEquals(0, creeper.getSwelling(0));

        Pillager pillager = world.spawn(EntityType.PILLAGER, -4.5, 64, 4.5);
        pillager.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.CROSSBOW));
        MindControlManager.initiateControl(world.player, pillager);
        // The key stays down from here on. The crossbow is not charged after 25 ticks, is charged
        // on the 26th, and fires on the 27th while still held.
        world.mc.options.keyAttack.setDown(true);
        world.tick(25);
        assertFalse(CrossbowItem.isCharged(pillager.getMainHandItem()));
        world.tick(1);
        assertTrue(CrossbowItem.isCharged(pillager.getMainHandItem()));
        world.tick(1);
        assertFalse(CrossbowItem.isCharged(pillager.getMainHandItem()));
        // This pillager arrow is the only arrow in this test, so index 0 is it.
        assertSame(pillager, all(Arrow.class).get(0).getOwner());
    }

    @Test
    void useKeyOpensTheShulkerThenAttackShoots() {
        Shulker shulker = control(EntityType.SHULKER);
        // Attacking before the use key opens the shulker must not fire.
        click(true);
        assertTrue(all(ShulkerBullet.class).isEmpty(), "closed shulkers do not fire");
        click(false);
        // The manager's own peek value and the shulker's raw peek amount are both expected at 30.
        assertEquals(30, MobCombatManager.getShulkerPeek(shulker));
        assertEquals(30, shulker.getRawPeekAmount());
        click(true);
        assertEquals(1, all(ShulkerBullet.class).size());
    }

    @Test
    void dropKeyMakesTheFoxSpitItsMouthItem() {
        Fox fox = world.spawn(EntityType.FOX, 4.5, 64, 4.5);
        fox.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.EGG));
        MindControlManager.initiateControl(world.player, fox);
        // No tick follows, so the drop happens directly on the key event.
        world.mc.pressKey(world.mc.options.keyDrop);

        assertTrue(fox.getMainHandItem().isEmpty());
        assertSame(Items.EGG, all(ItemEntity.class).get(0).getItem().getItem());
        // An equipment packet is sent, so the fox's now empty main hand is updated for watching
        // clients.
        assertTrue(world.player.connection.sent.stream().anyMatch(p -> p instanceof ClientboundSetEquipmentPacket));
    }
}
