// Stand-in for Minecraft's DataComponentType (the host).
package net.minecraft.core.component;

public class DataComponentType<T> {
}
