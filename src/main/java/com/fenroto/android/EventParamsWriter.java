/*
 * Builder that writes the timestamp and the name of the EventMessage it wraps. Each setter calls
 * ensureMutable before writing, so the change goes to a message that can be modified.
 */
package com.fenroto.android;

public final class EventParamsWriter extends MessageBuilder {

    public final void setTimestamp(long timestamp) {
        ensureMutable();
        EventMessage.setTimestamp((EventMessage) this.message, timestamp);
    }

    public final void setName(String name) {
        ensureMutable();
        EventMessage.setName((EventMessage) this.message, name);
    }

    public EventParamsWriter(LiteMessage defaultInstance) {
        super(defaultInstance);
    }
}
