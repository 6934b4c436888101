// Stand-in for Minecraft's GameType (the host).
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL, CREATIVE, SPECTATOR
}
