// Stand-in for Minecraft's WaterBoundPathNavigation (the host).
package net.minecraft.world.entity.ai.navigation;

public class WaterBoundPathNavigation extends PathNavigation {
}
