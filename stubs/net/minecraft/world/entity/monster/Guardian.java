// Stand-in for Minecraft's Guardian (the host).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.level.Level;

public class Guardian extends Monster {
    public Guardian(EntityType<? extends Guardian> type, Level level) {
        super(type, level);
    }

    @Override
    protected PathNavigation createNavigation() {
        return new WaterBoundPathNavigation();
    }

    @Override
    public boolean canBreatheUnderwater() {
        return true;
    }

    private int activeAttackTarget;

    /**
     * A plain field here, whereas Minecraft's Guardian keeps its beam target in synced entity
     * data.
     */
    private void setActiveAttackTarget(int entityId) {
        activeAttackTarget = entityId;
    }
}
