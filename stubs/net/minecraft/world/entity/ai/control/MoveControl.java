// Stand-in for Minecraft's MoveControl (the host).
package net.minecraft.world.entity.ai.control;

public class MoveControl {
}
