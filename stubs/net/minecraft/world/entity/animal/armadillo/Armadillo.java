// Stand-in for Minecraft's Armadillo (the host).
package net.minecraft.world.entity.animal.armadillo;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Armadillo extends PathfinderMob {
    public Armadillo(EntityType<? extends Armadillo> type, Level level) {
        super(type, level);
    }

    private boolean scared;

    public boolean isScared() {
        return scared;
    }

    public void rollUp() {
        scared = true;
    }

    public void rollOut() {
        scared = false;
    }
}
