// Stand-in for Minecraft's ByteBufCodecs: stream codecs for plain values on a netty ByteBuf.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, String> STRING_UTF8 = new StreamCodec<>() {
        public void encode(ByteBuf buffer, String value) {
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            // Writes a four-byte length where Minecraft writes a VarInt, and enforces no maximum
            // length.
            buffer.writeInt(bytes.length);
            buffer.writeBytes(bytes);
        }

        public String decode(ByteBuf buffer) {
            return buffer.readCharSequence(buffer.readInt(), StandardCharsets.UTF_8).toString();
        }
    };

    StreamCodec<ByteBuf, Boolean> BOOL = new StreamCodec<>() {
        public void encode(ByteBuf buffer, Boolean value) {
            buffer.writeBoolean(value);
        }

        public Boolean decode(ByteBuf buffer) {
            return buffer.readBoolean();
        }
    };
}
