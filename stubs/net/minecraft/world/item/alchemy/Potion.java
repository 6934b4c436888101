// Stand-in for Minecraft's Potion (the host).
package net.minecraft.world.item.alchemy;

public record Potion(String name) {
}
