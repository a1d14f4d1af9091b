/*
 * KeyedCallbackMap subclass that only forwards its int argument to the superclass constructor.
 */
package com.fenroto.android;

public final class SizedBuffer extends KeyedCallbackMap {
    public SizedBuffer(final int n) {
        super(n);
    }
}
