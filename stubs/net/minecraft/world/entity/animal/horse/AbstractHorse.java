// Stand-in for Minecraft's AbstractHorse (the host).
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public abstract class AbstractHorse extends PathfinderMob {
    protected AbstractHorse(EntityType<? extends AbstractHorse> type, Level level) {
        super(type, level);
    }

    private boolean standing;

    public boolean isStanding() {
        return standing;
    }

    /** The angry rear-up. */
    public void makeMad() {
        // Here the horse stays standing, because nothing resets the flag.
        standing = true;
    }
}
