// Stand-in for DataFixerUpper's Codec: encodes to plain Java values (Map, String, Integer) and back.
package com.mojang.serialization;

import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

public interface Codec<A> {
    Codec<Integer> INT = of(v -> v, o -> ((Number) o).intValue());
    Codec<String> STRING = of(v -> v, o -> (String) o);

    Object encode(A value);

    /** Throws when the data does not fit, as a failed DataResult would. */
    A decode(Object data);

    static <A> Codec<A> of(Function<A, Object> encoder, Function<Object, A> decoder) {
        return new Codec<>() {
            public Object encode(A value) { return encoder.apply(value); }
            public A decode(Object data) { return decoder.apply(data); }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.of((value, map) -> map.put(name, encode(value)), map -> {
            if (!map.containsKey(name)) throw new IllegalArgumentException("No key " + name);
            return decode(map.get(name));
        });
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return MapCodec.of((value, map) -> value.ifPresent(v -> map.put(name, encode(v))),
                map -> Optional.ofNullable(map.get(name)).map(this::decode));
    }
}
