// Stand-in for Minecraft's Pufferfish (the host).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Pufferfish extends AbstractFish {
    public Pufferfish(EntityType<? extends Pufferfish> type, Level level) {
        super(type, level);
    }

    private int puffState;

    public int getPuffState() {
        return puffState;
    }

    /**
     * Any value is stored as is; the size does not change with it here.
     */
    public void setPuffState(int puffState) {
        this.puffState = puffState;
    }
}
