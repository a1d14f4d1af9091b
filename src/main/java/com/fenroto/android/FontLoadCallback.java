/*
 * A plain mutable flag; whoever delivers the font has to check cancelled first.
 */
package com.fenroto.android;

/**
 * A pending font load; once cancelled, the font it brings is not applied.
 */
public final class FontLoadCallback {
    public boolean cancelled;
}
