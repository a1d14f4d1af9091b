/*
 * Immutable holder that pairs a stored event with its row id and its TransportContext; all three
 * fields are set once in the constructor and read directly.
 */
package com.fenroto.android;

import com.google.android.datatransport.runtime.TransportContext;

/**
 * An event kept in the event store: its row id, where it goes and the event itself.
 */
public final class PersistedEvent {
    public final long id;
    public final TransportContext transportContext;
    public final EventInternal event;

    public PersistedEvent(long id, TransportContext transportContext, EventInternal event) {
        this.id = id;
        this.transportContext = transportContext;
        this.event = event;
    }
}
