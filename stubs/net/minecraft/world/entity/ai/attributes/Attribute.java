// Stand-in for Minecraft's (ranged) Attribute (the host).
package net.minecraft.world.entity.ai.attributes;

public record Attribute(double defaultValue, double min, double max) {
    public double sanitizeValue(double value) {
        return Math.min(Math.max(value, min), max);
    }
}
