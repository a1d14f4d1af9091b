package com.fenroto.android;

/**
 * An event waiting in a PendingPostQueue to be delivered.
 */
public final class PendingPost {
    public final Object event;
    /**
     * The link to the next post in the queue; poll clears it.
     */
    public PendingPost next;

    public PendingPost(Object event) {
        this.event = event;
    }
}
