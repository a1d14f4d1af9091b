package com.fenroto.android;

/**
 * Lifecycle state of MainActivity: active while it is in the foreground.
 */
public final class MainState {
    public boolean active;
}
