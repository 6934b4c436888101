/*
 * A status effect that lowers movement speed and attack damage through attribute modifiers while
 * active. Once per second it adds a hidden nausea effect if the target has none.
 */
package org.drametia.drametia.effect;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MentalShockEffect extends MobEffect {
    /**
     * At amplifier 0, ADD_MULTIPLIED_TOTAL with -0.35 scales final speed by 0.65, so 0.1 becomes
     * 0.065. ADD_VALUE removes a flat 4 from attack damage, so 7 becomes 3.
     */
    public MentalShockEffect(MobEffectCategory category, int color) {
        super(category, color);

        // Замедление движения
        this.addAttributeModifier(
                Attributes.MOVEMENT_SPEED,
                ResourceLocation.fromNamespaceAndPath("drametia", "mental_shock_slowdown"),
                -0.35D,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
        );

        // Слабость (снижение урона)
        this.addAttributeModifier(
                Attributes.ATTACK_DAMAGE,
                ResourceLocation.fromNamespaceAndPath("drametia", "mental_shock_weakness"),
                -4.0D,
                AttributeModifier.Operation.ADD_VALUE
        );
    }

    @Override
    public boolean applyEffectTick(LivingEntity living, int amplifier) {
        // An existing nausea is left alone rather than extended. It runs its 60 ticks, lapses, and
        // is added again at the next 20-tick check; it is given no particles and no icon.
        if (!living.hasEffect(MobEffects.CONFUSION)) {
            living.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 60, 0, false, false, false));
        }
        return true;
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return duration % 20 == 0;
    }
}
