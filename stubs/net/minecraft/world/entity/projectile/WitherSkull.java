// Stand-in for Minecraft's WitherSkull (the host).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * No wither effect or explosion, unlike Minecraft.
 */
public class WitherSkull extends Projectile {
    public WitherSkull(Level level, LivingEntity owner, Vec3 direction) {
        super(EntityType.WITHER_SKULL, level, owner);
        setDeltaMovement(direction.normalize());
    }
}
