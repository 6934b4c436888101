// Stand-in for Minecraft's Camel (the host).
package net.minecraft.world.entity.animal.camel;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.level.Level;

public class Camel extends AbstractHorse {
    public Camel(EntityType<? extends Camel> type, Level level) {
        super(type, level);
    }

    public boolean isCamelSitting() {
        return getPose() == Pose.SITTING;
    }

    public void sitDown() {
        setPose(Pose.SITTING);
    }

    public void standUp() {
        setPose(Pose.STANDING);
    }
}
