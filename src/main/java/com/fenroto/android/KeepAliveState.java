/*
 * Plain mutable fields with no logic; their values are kept only by the code that updates them.
 */
package com.fenroto.android;

/**
 * Keep-alive state of one device in DeviceManager: state 1 while it is being kept awake, and how
 * many keep-alives it has had.
 */
public final class KeepAliveState {
    public int state;
    public int count;
}
