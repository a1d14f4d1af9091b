/*
 * An abstract KeyedCallbackMap that passes its int to the parent constructor.
 */
package com.fenroto.android;

public abstract class IntCell  extends KeyedCallbackMap {

    public IntCell(int primitive) {
        super(primitive);
    }
}
