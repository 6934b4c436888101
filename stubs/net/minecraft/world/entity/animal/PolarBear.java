// Stand-in for Minecraft's PolarBear (the host).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class PolarBear extends PathfinderMob {
    public PolarBear(EntityType<? extends PolarBear> type, Level level) {
        super(type, level);
    }

    private boolean standing;

    public boolean isStanding() {
        return standing;
    }

    public void setStanding(boolean standing) {
        this.standing = standing;
    }
}
