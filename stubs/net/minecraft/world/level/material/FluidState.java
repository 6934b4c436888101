// Stand-in for Minecraft's FluidState (the host).
package net.minecraft.world.level.material;

public record FluidState(boolean isSource) {
    public static final FluidState EMPTY = new FluidState(false), WATER_SOURCE = new FluidState(true);
}
