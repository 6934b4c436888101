// Stand-in for Minecraft's CreativeModeTab (the host).
package net.minecraft.world.item;

public class CreativeModeTab {
}
