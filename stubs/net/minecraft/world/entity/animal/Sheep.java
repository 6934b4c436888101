// Stand-in for Minecraft's Sheep (the host).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Sheep extends PathfinderMob {
    public Sheep(EntityType<? extends Sheep> type, Level level) {
        super(type, level);
    }

    private boolean sheared;

    /** Eating grass grows the wool back. */
    public void ate() {
        sheared = false;
    }
}
