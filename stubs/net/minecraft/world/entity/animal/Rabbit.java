// Stand-in for Minecraft's Rabbit (the host).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Rabbit extends PathfinderMob {
    public Rabbit(EntityType<? extends Rabbit> type, Level level) {
        super(type, level);
    }

    /**
     * Minecraft also resets the jump timers and broadcasts a jump event.
     */
    public void startJumping() {
        setJumping(true);
    }
}
