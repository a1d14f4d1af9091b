/*
 * A single process-wide counter; AtomicInteger lets any thread read or raise it without a lock.
 */
package com.fenroto.android;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Generation of the cached flag values: raised when the stored flags change, so values read
 * under an older generation are read again.
 */
public final class FlagStore {
    public static final AtomicInteger generation = new AtomicInteger();
}
