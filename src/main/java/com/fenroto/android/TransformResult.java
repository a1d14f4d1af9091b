package com.fenroto.android;

import java.util.ArrayList;

/**
 * What an EES script made of one event: the event as it came (original), the event as the
 * script left it (current) and the events the script created.
 */
public final class TransformResult {
    public EventEntry original;
    public EventEntry current;
    public final ArrayList createdEvents = new ArrayList();

    /** Starts over for a new event: current is an editable copy of it and nothing is created. */
    public final void reset(EventEntry event) {
        this.original = event;
        this.current = event.copy();
        this.createdEvents.clear();
    }
}
