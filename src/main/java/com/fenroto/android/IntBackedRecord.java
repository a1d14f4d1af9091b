/*
 * A KeyedCallbackMap whose constructor passes its int unchanged to the superclass.
 */
package com.fenroto.android;

public final class IntBackedRecord extends KeyedCallbackMap {
    public IntBackedRecord(int i) {
        super(i);
    }
}
