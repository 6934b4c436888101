/*
 * Checks each network payload's stream codec by encoding into a Netty buffer, checking the byte
 * count, decoding, and expecting an equal record with nothing left unread. The byte counts pin the
 * wire format of each field.
 */
package org.drametia.drametia.network;

import static org.junit.jupiter.api.Assertions.*;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.network.codec.StreamCodec;

import org.junit.jupiter.api.Test;

class ModPayloadsTest {
    private static <T> T roundTrip(StreamCodec<ByteBuf, T> codec, T payload, int expectedBytes) {
        ByteBuf buf = Unpooled.buffer();
        codec.encode(buf, payload);
        // A negative expectedBytes skips the size check.
        if (expectedBytes >= 0) assertEquals(expectedBytes, buf.readableBytes());
        T decoded = codec.decode(buf);
        assertEquals(0, buf.readableBytes());
        return decoded;
    }

    @Test
    void everyPayloadComesBackUnchanged() {
        var sync = new ModPayloads.MindControlSyncPayload(300, true);
        var visibility = new ModPayloads.PlayerVisibilitySyncPayload(7, false);
        var input = new ModPayloads.MobInputPayload(1.0f, -1.0f, true, false, true, false, true, 91.5f, -12.25f);
        var action = new ModPayloads.MobActionPayload(-1);

        // 300 takes two VarInt bytes plus one for the boolean, giving 3. Entity id 7 takes one
        // byte plus the boolean, giving 2.
        assertEquals(sync, roundTrip(ModPayloads.MindControlSyncPayload.STREAM_CODEC, sync, 3));
        assertEquals(visibility, roundTrip(ModPayloads.PlayerVisibilitySyncPayload.STREAM_CODEC, visibility, 2));
        // Four 4-byte floats plus five one-byte booleans make 21.
        assertEquals(input, roundTrip(ModPayloads.MobInputPayload.STREAM_CODEC, input, 21));
        // -1 as a VarInt takes the full 5 bytes.
        assertEquals(action, roundTrip(ModPayloads.MobActionPayload.STREAM_CODEC, action, 5));
        assertEquals(ModPayloads.MobInputPayload.TYPE, input.type());
    }
}
