// Stand-in for Minecraft's NumberProvider (the host).
package net.minecraft.world.level.storage.loot.providers.number;

public interface NumberProvider {
}
