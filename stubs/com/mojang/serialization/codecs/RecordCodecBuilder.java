// Stand-in for DataFixerUpper's RecordCodecBuilder: one or two fields to a record and back.
package com.mojang.serialization.codecs;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

public record RecordCodecBuilder<O, F>(MapCodec<F> codec, Function<O, F> getter) {

    @SuppressWarnings("unchecked")
    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        MapCodec<O> record = builder.apply(new Instance<>()).codec();
        // Data that is not a map throws ClassCastException on decode, where the library's codec
        // reports a failed DataResult.
        return Codec.of(value -> {
            Map<String, Object> map = new HashMap<>();
            record.encode(value, map);
            return map;
        }, data -> record.decode((Map<String, Object>) data));
    }

    private void write(O value, Map<String, Object> map) {
        codec.encode(getter.apply(value), map);
    }

    public static final class Instance<O> {
        /**
         * Only one- and two-field groups exist here, while the library's group accepts up to
         * sixteen fields.
         */
        public <F1> P1<O, F1> group(RecordCodecBuilder<O, F1> f1) {
            return new P1<>(f1);
        }

        public <F1, F2> P2<O, F1, F2> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
            return new P2<>(f1, f2);
        }
    }

    public record P1<O, F1>(RecordCodecBuilder<O, F1> f1) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function<F1, O> constructor) {
            return new RecordCodecBuilder<>(MapCodec.of(f1::write, map -> constructor.apply(f1.codec.decode(map))), o -> o);
        }
    }

    public record P2<O, F1, F2>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, BiFunction<F1, F2, O> constructor) {
            return new RecordCodecBuilder<>(MapCodec.of((value, map) -> {
                f1.write(value, map);
                f2.write(value, map);
            }, map -> constructor.apply(f1.codec.decode(map), f2.codec.decode(map))), o -> o);
        }
    }
}
