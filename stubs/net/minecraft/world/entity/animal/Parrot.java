// Stand-in for Minecraft's Parrot (the host).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public class Parrot extends PathfinderMob implements FlyingAnimal {
    public Parrot(EntityType<? extends Parrot> type, Level level) {
        super(type, level);
        getAttributes().add(Attributes.FLYING_SPEED, 0.4);
    }

    /**
     * The navigation is built without the mob or level, which Minecraft's flying navigation takes.
     */
    @Override
    protected PathNavigation createNavigation() {
        return new FlyingPathNavigation();
    }
}
