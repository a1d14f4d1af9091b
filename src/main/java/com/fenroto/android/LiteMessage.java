/*
 * Operation numbers are the same for every message class, so createBuilder can ask any message for
 * a builder with 5, and a builder can ask for a new instance with 4.
 */
package com.fenroto.android;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the generated lite protobuf messages. Each message answers handleOperation: 1 whether it
 * is initialized, 3 its MessageInfo, 4 a new empty instance, 5 a new builder, 6 its default
 * instance.
 */
public abstract class LiteMessage {
    /** Default instance of each message class, registered by its static initializer. */
    public static final Map<Class, LiteMessage> DEFAULT_INSTANCES = new ConcurrentHashMap<>();

    public abstract Object handleOperation(int operation);

    /**
     * Uses a ConcurrentHashMap, so classes loading on different threads can register at the same
     * time. A second registration for the same class replaces the first.
     */
    public static void registerDefaultInstance(Class type, LiteMessage defaultInstance) {
        DEFAULT_INSTANCES.put(type, defaultInstance);
    }

    /** A new builder of this message type. */
    public final MessageBuilder createBuilder() {
        return (MessageBuilder) handleOperation(5);
    }

    /** A mutable copy of a repeated field with room to grow. */
    public static SliceableList mutableCopy(SliceableList list) {
        int size = list.size();
        // An empty list gets 10; otherwise the size is doubled, so a size of 3 passes 6.
        return list.sliceFrom(size == 0 ? 10 : size * 2);
    }
}
