// Stand-in for Minecraft's Allay (the host).
package net.minecraft.world.entity.animal.allay;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public class Allay extends PathfinderMob {
    public Allay(EntityType<? extends Allay> type, Level level) {
        super(type, level);
        getAttributes().add(Attributes.FLYING_SPEED, 0.1);
    }

    /**
     * Built with no mob or level, unlike Minecraft's navigation, which is bound to both.
     */
    @Override
    protected PathNavigation createNavigation() {
        return new FlyingPathNavigation();
    }
}
