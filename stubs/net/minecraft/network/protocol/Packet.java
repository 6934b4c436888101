// Stand-in for Minecraft's Packet (the host).
package net.minecraft.network.protocol;

public interface Packet {
}
