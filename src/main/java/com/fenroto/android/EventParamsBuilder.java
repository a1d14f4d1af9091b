/*
 * Edits the EventParamsMessage held by the base builder: clear resets it, and addParam builds the
 * given EventParamsWriter into an EventMessage and appends it.
 */
package com.fenroto.android;

/**
 * Builder of EventParamsMessage; every edit calls ensureMutable first so a message already
 * handed out is never altered.
 */
public final class EventParamsBuilder extends MessageBuilder {

    public final void clear() {
        ensureMutable();
        EventParamsMessage.clear((EventParamsMessage) this.message);
    }

    public final void addParam(EventParamsWriter param) {
        ensureMutable();
        // EventParamsMessage.addParam copies the list before appending, so a list read earlier
        // keeps its old contents.
        EventParamsMessage.addParam((EventParamsMessage) this.message, (EventMessage) param.build());
    }

    public EventParamsBuilder(LiteMessage defaultInstance) {
        super(defaultInstance);
    }
}
