/*
 * Holds one process-wide flag, false at start, that any thread can set or clear without taking a
 * lock.
 */
package com.fenroto.android;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Set when the system's services settings changed, so the cached copy is read again.
 */
public final class ServicesSettings {
    public static final AtomicBoolean invalidated = new AtomicBoolean();
}
