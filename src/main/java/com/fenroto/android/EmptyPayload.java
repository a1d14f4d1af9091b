/*
 * A single shared marker instance, EMPTY, that holds no state.
 */
package com.fenroto.android;

/**
 * The shared empty value a provider hands out.
 */
public final class EmptyPayload {
    public static final EmptyPayload EMPTY = new EmptyPayload();
}
