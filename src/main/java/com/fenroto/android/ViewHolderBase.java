/*
 * KeyedCallbackMap subclass that only passes initialSize to its superclass.
 */
package com.fenroto.android;

public final class ViewHolderBase extends KeyedCallbackMap {

    public ViewHolderBase(int initialSize) {
        super(initialSize);
    }
}
