/*
 * Encodes a TimeWindow as two long fields through one shared instance: startMs tagged as protobuf
 * field 1, then endMs as field 2, written in that order.
 */
package com.fenroto.android;

import java.io.IOException;
import java.util.HashMap;

public final class TimeRangeEncoder implements ObjectEncoder {
    public static final TimeRangeEncoder INSTANCE = new TimeRangeEncoder();
    public static final FieldDescriptor START_MS_FIELD;
    public static final FieldDescriptor END_MS_FIELD;

    static {
        // Each descriptor carries its protobuf tag in an unmodifiable annotation map, built once
        // when the class loads.
        HashMap hashMap = MapUtils.mapOf(Protobuf.class, new ProtobufAnnotation(1));
        START_MS_FIELD = new FieldDescriptor(MapUtils.unmodifiable(hashMap), "startMs");
        HashMap hashMap2 = MapUtils.mapOf(Protobuf.class, new ProtobufAnnotation(2));
        END_MS_FIELD = new FieldDescriptor(MapUtils.unmodifiable(hashMap2), "endMs");
    }

    @Override
    public final void encode(Object object, Object output) throws IOException {
        // Any other object or writer type throws ClassCastException.
        TimeWindow netWeightElement = (TimeWindow) object;
        ValueWriter valueWriter = (ValueWriter) output;
        long startMs = netWeightElement.startMs;
        valueWriter.writeLong(START_MS_FIELD, startMs);
        valueWriter.writeLong(END_MS_FIELD, netWeightElement.endMs);
    }
}
