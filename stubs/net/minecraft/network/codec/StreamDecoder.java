// Stand-in for Minecraft's StreamDecoder (the host).
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamDecoder<I, T> {
    T decode(I buffer);
}
