// Stand-in for Minecraft's Hoglin (the host).
package net.minecraft.world.entity.monster.hoglin;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/**
 * Minecraft's Hoglin extends Animal, not PathfinderMob directly.
 */
public class Hoglin extends PathfinderMob {
    public Hoglin(EntityType<? extends Hoglin> type, Level level) {
        super(type, level);
    }
}
