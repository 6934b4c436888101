// Stand-in for Minecraft's DragonFireball (the host).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * No breath cloud on impact, unlike Minecraft.
 */
public class DragonFireball extends Projectile {
    public DragonFireball(Level level, LivingEntity owner, Vec3 direction) {
        super(EntityType.DRAGON_FIREBALL, level, owner);
        setDeltaMovement(direction.normalize());
    }
}
