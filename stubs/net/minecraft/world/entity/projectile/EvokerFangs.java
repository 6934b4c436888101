// Stand-in for Minecraft's EvokerFangs (the host).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Never bites, unlike Minecraft's fangs, which deal damage after the warmup.
 */
public class EvokerFangs extends Entity {
    public final int warmupDelayTicks;
    public final LivingEntity owner;

    public EvokerFangs(Level level, double x, double y, double z, float yRot, int warmupDelayTicks, LivingEntity owner) {
        super(EntityType.EVOKER_FANGS, level);
        setPos(x, y, z);
        setYRot(yRot);
        this.warmupDelayTicks = warmupDelayTicks;
        this.owner = owner;
    }
}
