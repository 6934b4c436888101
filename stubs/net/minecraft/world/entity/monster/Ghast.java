// Stand-in for Minecraft's Ghast (the host).
package net.minecraft.world.entity.monster;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.FlyingMob;
import net.minecraft.world.level.Level;

/**
 * Has no fireball attack or goals, unlike Minecraft's Ghast.
 */
public class Ghast extends FlyingMob {
    public Ghast(EntityType<? extends Ghast> type, Level level) {
        super(type, level);
        entityData.define(DATA_IS_CHARGING, false);
    }

    private static final EntityDataAccessor<Boolean> DATA_IS_CHARGING = new EntityDataAccessor<>();
}
