// Stand-in for Minecraft's LargeFireball (the host).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Stores explosionPower but never explodes, unlike Minecraft.
 */
public class LargeFireball extends Projectile {
    public final int explosionPower;

    public LargeFireball(Level level, LivingEntity owner, Vec3 direction, int explosionPower) {
        super(EntityType.FIREBALL, level, owner);
        setDeltaMovement(direction.normalize());
        this.explosionPower = explosionPower;
    }
}
