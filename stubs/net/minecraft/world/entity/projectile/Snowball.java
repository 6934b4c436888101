// Stand-in for Minecraft's Snowball (the host).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Minecraft removes it on entity hits, but this one stays.
 */
public class Snowball extends Projectile {
    public Snowball(Level level, LivingEntity owner) {
        super(EntityType.SNOWBALL, level, owner);
    }
}
