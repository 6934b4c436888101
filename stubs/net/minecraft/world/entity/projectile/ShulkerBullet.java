// Stand-in for Minecraft's ShulkerBullet (the host): with no target it flies straight.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ShulkerBullet extends Projectile {
    public ShulkerBullet(Level level, LivingEntity shooter, Entity target, Direction.Axis axis) {
        super(EntityType.SHULKER_BULLET, level, shooter);
    }
}
