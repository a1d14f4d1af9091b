/*
 * add appends at the tail and clear empties the list, each as one locked step. Reading and then
 * removing the head are two steps, so they need a synchronized block on items.
 */
package com.fenroto.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Thread-safe FIFO of media samples; consumers read and remove the head of items. */
public final class SampleQueue {
    public final List items = Collections.synchronizedList(new ArrayList());

    public void add(Object item) {
        items.add(item);
    }

    public void clear() {
        items.clear();
    }
}
