// Stand-in for DataFixerUpper's MapCodec: reads and writes named fields of a Map.
package com.mojang.serialization;

import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

import com.mojang.serialization.codecs.RecordCodecBuilder;

public interface MapCodec<A> {
    /**
     * Writes into a plain mutable Map, whereas the library's MapCodec encodes through DynamicOps
     * and returns a DataResult.
     */
    void encode(A value, Map<String, Object> map);

    A decode(Map<String, Object> map);

    static <A> MapCodec<A> of(BiConsumer<A, Map<String, Object>> encoder, Function<Map<String, Object>, A> decoder) {
        return new MapCodec<>() {
            public void encode(A value, Map<String, Object> map) { encoder.accept(value, map); }
            public A decode(Map<String, Object> map) { return decoder.apply(map); }
        };
    }

    default <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of((value, map) -> encode(from.apply(value), map), map -> to.apply(decode(map)));
    }

    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }
}
