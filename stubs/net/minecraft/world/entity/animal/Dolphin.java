// Stand-in for Minecraft's Dolphin (the host).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.level.Level;

public class Dolphin extends WaterAnimal {
    public Dolphin(EntityType<? extends Dolphin> type, Level level) {
        super(type, level);
    }

    /**
     * The real dolphin builds this navigation with itself and its level; here it gets neither.
     */
    @Override
    protected PathNavigation createNavigation() {
        return new WaterBoundPathNavigation();
    }
}
