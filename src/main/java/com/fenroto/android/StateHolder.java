/*
 * One mutable field, null until a value is stored in it.
 */
package com.fenroto.android;

/**
 * A shared state value kept by BytesUtil.
 */
public final class StateHolder {
    public Object state;
}
