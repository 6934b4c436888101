// Stand-in for Minecraft's InteractionResult (the host).
package net.minecraft.world;

public enum InteractionResult {
    CONSUME, PASS, FAIL
}
