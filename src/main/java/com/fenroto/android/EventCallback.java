/*
 * Receives a ValueHolder event through its single onEvent method.
 */
package com.fenroto.android;

public interface EventCallback {

    public void onEvent(ValueHolder event);
}
