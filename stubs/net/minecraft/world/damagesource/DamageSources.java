// Stand-in for Minecraft's DamageSources (the host).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    /**
     * Always typed explosion; Minecraft uses a player-explosion type when both entities are given.
     */
    public DamageSource explosion(Entity causing, Entity direct) {
        return new DamageSource("explosion", causing, direct);
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return new DamageSource("mob", mob, mob);
    }

    public DamageSource indirectMagic(Entity direct, Entity causing) {
        return new DamageSource("indirectMagic", causing, direct);
    }

    public DamageSource sonicBoom(Entity causing) {
        return new DamageSource("sonic_boom", causing, causing);
    }

    public DamageSource arrow(Entity arrow, Entity owner) {
        return new DamageSource("arrow", owner, arrow);
    }
}
