/*
 * Single-method supplier returning an untyped Object; callers cast it.
 */
package com.fenroto.android;

/**
 * Produces a value on demand.
 */
public interface Producer {

    Object produce();
}
