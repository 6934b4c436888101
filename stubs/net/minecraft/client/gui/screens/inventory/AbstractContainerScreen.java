// Stand-in for Minecraft's AbstractContainerScreen (the host).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;

public class AbstractContainerScreen extends Screen {
}
