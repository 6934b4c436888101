// Stand-in for Minecraft's Mth (the host).
package net.minecraft.util;

public class Mth {
    /**
     * Exact here; the game approximates it by table.
     */
    public static double atan2(double y, double x) {
        return Math.atan2(y, x);
    }

    public static float clamp(float value, float min, float max) {
        return Math.min(Math.max(value, min), max);
    }

    public static double clamp(double value, double min, double max) {
        return Math.min(Math.max(value, min), max);
    }
}
