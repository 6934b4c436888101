// Stand-in for Minecraft's Creeper (the host).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Creeper extends Monster {
    public Creeper(EntityType<? extends Creeper> type, Level level) {
        super(type, level);
    }

    private static final int MAX_SWELL = 30;
    private int oldSwell, swell, swellDir = -1;

    public float getSwelling(float partialTick) {
        return (oldSwell + (swell - oldSwell) * partialTick) / (MAX_SWELL - 2);
    }

    public void setSwellDir(int swellDir) {
        this.swellDir = swellDir;
    }

    @Override
    public void tick() {
        oldSwell = swell;
        // Reaching MAX_SWELL only clamps here, where Minecraft's creeper explodes.
        swell = Math.max(0, Math.min(MAX_SWELL, swell + swellDir));
        super.tick();
    }
}
