/*
 * Passes its int straight to KeyedCallbackMap and adds nothing.
 */
package com.fenroto.android;

/**
 * Model of an HttpPresenter: the requests it has running, by key.
 */
public final class HttpModel extends KeyedCallbackMap {
    public HttpModel(int i) {
        super(i);
    }
}
