/*
 * A message-info factory that accepts no class: isSupported always answers false and
 * messageInfoFor always throws, so a caller must ask isSupported first; defaultFactory is one
 * shared instance of kind 0.
 */
package com.fenroto.android;

/**
 * The fallback schema factories of the protobuf runtime copy: kind 0 (defaultFactory) stands for
 * generated messages, kind 1 for the case where no descriptor factory is on the class path. The
 * app has no generated protobuf messages of its own, so neither supports a class.
 */
public final class FactoryHolder implements MessageInfoFactory {
    public static final FactoryHolder defaultFactory = new FactoryHolder(0);
    public final int kind;

    public FactoryHolder(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean isSupported(Class<?> clazz) {
        return false;
    }

    @Override
    public MessageInfo messageInfoFor(Class<?> clazz) {
        throw new IllegalStateException("Unsupported message type: " + clazz.getName());
    }
}
