// Stand-in for Minecraft's Bee (the host).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public class Bee extends PathfinderMob implements FlyingAnimal {
    public Bee(EntityType<? extends Bee> type, Level level) {
        super(type, level);
        getAttributes().add(Attributes.FLYING_SPEED, 0.6);
    }

    @Override
    protected PathNavigation createNavigation() {
        return new FlyingPathNavigation();
    }

    private int angerTime;

    /**
     * Only stores the value; nothing here counts it down or picks a target, as the real bee does.
     */
    public void setRemainingPersistentAngerTime(int angerTime) {
        this.angerTime = angerTime;
    }
}
