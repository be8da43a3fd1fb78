// Stand-in for Mojang DataFixerUpper's RecordCodecBuilder: builds a record codec from named fields and a constructor.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

public record RecordCodecBuilder<O, F>(MapCodec<F> field, Function<O, F> getter) {
    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private void write(Map<String, Object> map, O value) {
        map.put(field.name(), field.codec().encode(getter.apply(value)));
    }

    private F read(Map<?, ?> map) {
        // A missing key throws IllegalArgumentException in this stub, whereas DataFixerUpper
        // reports a decode failure as an error DataResult.
        if (!map.containsKey(field.name())) {
            throw new IllegalArgumentException("No key " + field.name() + " in " + map);
        }
        return field.codec().decode(map.get(field.name()));
    }

    public static final class Instance<O> {
        /**
         * This group takes exactly two fields; the library's Instance also has overloads for other
         * field counts.
         */
        public <F1, F2> Group<O, F1, F2> group(RecordCodecBuilder<O, F1> first, RecordCodecBuilder<O, F2> second) {
            return new Group<>(first, second);
        }
    }

    public record Group<O, F1, F2>(RecordCodecBuilder<O, F1> first, RecordCodecBuilder<O, F2> second) {
        public Codec<O> apply(Instance<O> instance, BiFunction<F1, F2, O> constructor) {
            return new Codec<>() {
                public Object encode(O value) {
                    Map<String, Object> map = new LinkedHashMap<>();
                    first.write(map, value);
                    second.write(map, value);
                    return map;
                }

                public O decode(Object data) {
                    if (!(data instanceof Map<?, ?> map)) {
                        throw new IllegalArgumentException("Not a map: " + data);
                    }
                    return constructor.apply(first.read(map), second.read(map));
                }
            };
        }
    }
}
