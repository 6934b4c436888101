// Stand-in for Minecraft's Shulker (the host).
package net.minecraft.world.entity.monster;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Shulker extends PathfinderMob {
    public Shulker(EntityType<? extends Shulker> type, Level level) {
        super(type, level);
    }

    /**
     * Minecraft's Shulker keeps these in synced entity data, not plain fields.
     */
    private Direction attachFace = Direction.DOWN;
    private int peek;

    public Direction getAttachFace() {
        return attachFace;
    }

    public int getRawPeekAmount() {
        return peek;
    }

    private void setRawPeekAmount(int peek) {
        this.peek = peek;
    }
}
