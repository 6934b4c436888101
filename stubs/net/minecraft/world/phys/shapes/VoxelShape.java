// Stand-in for Minecraft's VoxelShape (the host): a full block or nothing.
package net.minecraft.world.phys.shapes;

public record VoxelShape(boolean isEmpty) {
    public static final VoxelShape EMPTY = new VoxelShape(true), BLOCK = new VoxelShape(false);
}
