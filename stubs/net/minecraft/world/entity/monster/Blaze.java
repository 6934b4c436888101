// Stand-in for Minecraft's Blaze (the host).
package net.minecraft.world.entity.monster;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Blaze extends Monster {
    public Blaze(EntityType<? extends Blaze> type, Level level) {
        super(type, level);
        entityData.define(DATA_CHARGED, false);
    }

    private static final EntityDataAccessor<Boolean> DATA_CHARGED = new EntityDataAccessor<>();

    public boolean isCharged() {
        return entityData.get(DATA_CHARGED);
    }

    private void setCharged(boolean charged) {
        entityData.set(DATA_CHARGED, charged);
    }
}
