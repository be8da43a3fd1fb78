// Stand-in for Mojang DataFixerUpper's Codec: encodes a value to plain data (String, Boolean, Map) and decodes it back.
package com.mojang.serialization;

public interface Codec<A> {
    Codec<String> STRING = primitive(String.class);
    Codec<Boolean> BOOL = primitive(Boolean.class);

    Object encode(A value);

    /** Throws IllegalArgumentException when the data does not hold a value of this codec's shape. */
    A decode(Object data);

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this);
    }

    private static <A> Codec<A> primitive(Class<A> type) {
        return new Codec<>() {
            public Object encode(A value) {
                return value;
            }

            public A decode(Object data) {
                if (!type.isInstance(data)) {
                    throw new IllegalArgumentException("Not a " + type.getSimpleName() + ": " + data);
                }
                return type.cast(data);
            }
        };
    }
}
