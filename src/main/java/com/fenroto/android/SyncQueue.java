/*
 * An ordered list of waiting keys, starting with room for two.
 */
package com.fenroto.android;

import java.util.ArrayList;
import java.util.List;

/**
 * The requests waiting for one load, as SyncKeys.
 */
public final class SyncQueue {
    public final List<SyncKey> entries = new ArrayList<>(2);
}
