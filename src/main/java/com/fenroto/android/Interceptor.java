package com.fenroto.android;

/**
 * Marker for objects that stand between a caller and a delegate.
 */
public interface Interceptor {
}
