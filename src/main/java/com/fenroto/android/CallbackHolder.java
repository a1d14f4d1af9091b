package com.fenroto.android;

/**
 * Holds one Callback in a mutable field. It stays null until assigned.
 */
public final class CallbackHolder {

    public Callback callback;
}
