// Stand-in for Minecraft's Mob (the host): navigation, target, persistence and its AI step.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    private final PathNavigation navigation = createNavigation();
    private final MoveControl moveControl = new MoveControl();
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    private LivingEntity target;
    private boolean persistenceRequired, aggressive;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    protected PathNavigation createNavigation() {
        return new PathNavigation();
    }

    public PathNavigation getNavigation() { return navigation; }
    public MoveControl getMoveControl() { return moveControl; }
    public LivingEntity getTarget() { return target; }
    public void setTarget(LivingEntity target) { this.target = target; }
    public boolean isPersistenceRequired() { return persistenceRequired; }
    public void setPersistenceRequired() { persistenceRequired = true; }
    public boolean isAggressive() { return aggressive; }
    public void setAggressive(boolean aggressive) { this.aggressive = aggressive; }
    public void setDropChance(EquipmentSlot slot, float chance) { dropChances.put(slot, chance); }

    /**
     * Deals only the ATTACK_DAMAGE value as damage; Minecraft's version also adds weapon
     * enchantment damage and knockback.
     */
    public boolean doHurtTarget(Entity target) {
        return target.hurt(damageSources().mobAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    /** The mob's own thinking; the mod's mixin cancels it for controlled mobs. */
    protected void serverAiStep() {
    }

    @Override
    public void tick() {
        // Minecraft calls serverAiStep from LivingEntity.aiStep, not from Mob.tick ahead of
        // super.tick.
        if (!level().isClientSide()) serverAiStep();
        super.tick();
    }
}
