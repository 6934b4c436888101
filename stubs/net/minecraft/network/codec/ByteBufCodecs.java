// Stand-in for Minecraft's ByteBufCodecs (the host).
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

/**
 * Only two of Minecraft's many byte-buffer codecs.
 */
public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);

    StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of((buf, value) -> {
        int v = value;
        while ((v & ~0x7F) != 0) {
            buf.writeByte((v & 0x7F) | 0x80);
            v >>>= 7;
        }
        buf.writeByte(v);
    }, buf -> {
        int result = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = buf.readByte();
            result |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return result;
            if (shift >= 28) throw new IllegalArgumentException("VarInt too big");
        }
    });
}
