// Stand-in for Minecraft's EnderMan (the host).
package net.minecraft.world.entity.monster;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class EnderMan extends Monster {
    public EnderMan(EntityType<? extends EnderMan> type, Level level) {
        super(type, level);
        entityData.define(DATA_CREEPY, false);
        entityData.define(DATA_STARED_AT, false);
    }

    private static final EntityDataAccessor<Boolean> DATA_CREEPY = new EntityDataAccessor<>();
    private static final EntityDataAccessor<Boolean> DATA_STARED_AT = new EntityDataAccessor<>();
    private BlockState carriedBlock;

    /**
     * This stays false because nothing here sets it, while the real enderman sets it when it takes
     * a target.
     */
    public boolean isCreepy() {
        return entityData.get(DATA_CREEPY);
    }

    public BlockState getCarriedBlock() {
        return carriedBlock;
    }

    public void setCarriedBlock(BlockState state) {
        carriedBlock = state;
    }
}
