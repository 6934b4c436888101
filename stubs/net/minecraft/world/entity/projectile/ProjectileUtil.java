// Stand-in for Minecraft's ProjectileUtil (the host).
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class ProjectileUtil {
    /** The nearest entity in the box whose outline, grown by 0.3, the segment from..to enters. */
    public static EntityHitResult getEntityHitResult(Level level, Entity source, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter) {
        Entity nearest = null;
        double best = Double.MAX_VALUE;
        for (Entity entity : level.getEntities(source, box, filter)) {
            var hit = entity.getBoundingBox().inflate(0.3).clip(from, to);
            if (hit.isPresent() && from.distanceTo(hit.get()) < best) {
                best = from.distanceTo(hit.get());
                nearest = entity;
            }
        }
        return nearest == null ? null : new EntityHitResult(nearest);
    }
}
