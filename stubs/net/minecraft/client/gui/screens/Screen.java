// Stand-in for Minecraft's Screen (the host).
package net.minecraft.client.gui.screens;

public class Screen {
}
