// Stand-in for Minecraft's FlyingPathNavigation (the host).
package net.minecraft.world.entity.ai.navigation;

public class FlyingPathNavigation extends PathNavigation {
}
