/*
 * Holds the handled event names in a raw list; size reports how many there are.
 */
package com.fenroto.android;

import java.util.ArrayList;

/**
 * The EES config an app received: the names of the events its scripts handle.
 */
public final class EventConfigHolder {
    public final ArrayList eventNames = new ArrayList();

    public final int size() {
        return this.eventNames.size();
    }
}
