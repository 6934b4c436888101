// Stand-in for Minecraft's Direction (the host).
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0, Axis.Y), UP(0, 1, 0, Axis.Y), NORTH(0, 0, -1, Axis.Z), SOUTH(0, 0, 1, Axis.Z),
    WEST(-1, 0, 0, Axis.X), EAST(1, 0, 0, Axis.X);

    final int stepX, stepY, stepZ;
    private final Axis axis;

    Direction(int stepX, int stepY, int stepZ, Axis axis) {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
        this.axis = axis;
    }

    /**
     * Never null here; the game returns null unless exactly one axis moves.
     */
    public static Direction fromDelta(int dx, int dy, int dz) {
        if (dx != 0) return dx > 0 ? EAST : WEST;
        if (dz != 0) return dz > 0 ? SOUTH : NORTH;
        return dy > 0 ? UP : DOWN;
    }

    public Axis getAxis() {
        return axis;
    }

    public enum Axis { X, Y, Z }
}
