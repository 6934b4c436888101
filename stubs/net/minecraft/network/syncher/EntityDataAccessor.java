// Stand-in for Minecraft's EntityDataAccessor (the host).
package net.minecraft.network.syncher;

public class EntityDataAccessor<T> {
}
