// Stand-in for Minecraft's PathNavigation (the host): keeps the target it walks to; no pathfinding.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private Vec3 target;

    public void moveTo(double x, double y, double z, double speed) {
        target = new Vec3(x, y, z);
    }

    public boolean isDone() {
        return target == null;
    }

    public void stop() {
        target = null;
    }
}
