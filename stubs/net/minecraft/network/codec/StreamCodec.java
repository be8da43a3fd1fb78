// Stand-in for Minecraft's StreamCodec: writes a value to a network buffer and reads it back.
package net.minecraft.network.codec;

import java.util.function.BiFunction;
import java.util.function.Function;

public interface StreamCodec<B, V> {
    void encode(B buffer, V value);

    V decode(B buffer);

    /** Writes the two fields in order and reads them back in the same order. */
    static <B, C, T1, T2> StreamCodec<B, C> composite(StreamCodec<? super B, T1> codec1, Function<C, T1> getter1,
                                                       StreamCodec<? super B, T2> codec2, Function<C, T2> getter2,
                                                       BiFunction<T1, T2, C> constructor) {
        return new StreamCodec<>() {
            public void encode(B buffer, C value) {
                codec1.encode(buffer, getter1.apply(value));
                codec2.encode(buffer, getter2.apply(value));
            }

            public C decode(B buffer) {
                T1 first = codec1.decode(buffer);
                return constructor.apply(first, codec2.decode(buffer));
            }
        };
    }
}
