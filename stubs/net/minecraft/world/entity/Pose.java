// Stand-in for Minecraft's Pose (the host).
package net.minecraft.world.entity;

public enum Pose {
    STANDING, SITTING, SNIFFING
}
