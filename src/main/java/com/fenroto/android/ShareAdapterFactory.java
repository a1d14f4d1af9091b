/*
 * Passes its constructor argument straight to KeyedCallbackMap and adds nothing else.
 */
package com.fenroto.android;

/**
 * Model of the share list screen: keeps its running requests by key.
 */
public final class ShareAdapterFactory extends KeyedCallbackMap {
    public ShareAdapterFactory(int ignored) {
        super(ignored);
    }
}
