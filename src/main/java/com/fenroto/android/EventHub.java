/*
 * Delivers a queued PendingPost by posting its event on the wrapped EventBus, which then reaches
 * subscribers like any other posted event.
 */
package com.fenroto.android;

import org.greenrobot.eventbus.EventBus;

/**
 * Delivers queued events through the app's event bus.
 */
public final class EventHub {
    public final EventBus bus;

    public EventHub(EventBus bus) {
        this.bus = bus;
    }

    public final void invokeSubscriber(PendingPost pendingPost) {
        this.bus.post(pendingPost.event);
    }
}
