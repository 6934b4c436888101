/*
 * Checks Mental Shock on a spider while it is active and after it is removed. Movement speed falls
 * by 35% and attack damage by 40%, and Nausea is applied on the first tick and again every 20
 * ticks.
 */
package org.drametia.drametia.effect;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Spider;

import org.drametia.drametia.TestWorld;
import org.drametia.drametia.init.ModRegistries;
import org.junit.jupiter.api.Test;

class MentalShockEffectTest {
    @Test
    void slowsWeakensAndReappliesNauseaEveryTwentyTicks() {
        TestWorld world = new TestWorld();
        Spider spider = world.spawn(EntityType.SPIDER, 4.5, 64, 4.5);
        // A base damage of 10 makes the cut easy to read: 10 drops to 6.0. Speed drops from 0.7 to
        // 0.7 × 0.65 = 0.455.
        spider.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(10);
        spider.addEffect(new MobEffectInstance(ModRegistries.MENTAL_SHOCK, 180, 0));

        assertEquals(0.7 * 0.65, spider.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
        assertEquals(6.0, spider.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-9);
        world.level.tick();
        assertTrue(spider.hasEffect(MobEffects.CONFUSION));
        spider.removeEffect(MobEffects.CONFUSION);
        // After Nausea is removed it stays off for 19 ticks and returns on the 20th.
        for (int i = 0; i < 19; i++) world.level.tick();
        assertFalse(spider.hasEffect(MobEffects.CONFUSION));
        world.level.tick();
        assertTrue(spider.hasEffect(MobEffects.CONFUSION));

        // Removing the effect restores speed to the unmodified 0.7.
        spider.removeEffect(ModRegistries.MENTAL_SHOCK);
        assertEquals(0.7, spider.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
    }
}
