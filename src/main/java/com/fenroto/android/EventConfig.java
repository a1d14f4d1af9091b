/*
 * Checks that an event has a name and records it unchanged in the reused result.
 */
package com.fenroto.android;

/**
 * The loaded EES engine of one app. This build has no script engine, so a loaded config leaves
 * each event as it came and creates none; apply() fills result.
 */
public final class EventConfig {
    public final TransformResult result = new TransformResult();

    /** Runs the config on one event; true when it was applied. */
    public final boolean apply(EventEntry event) throws EventConfigException {
        if (event.name == null) {
            throw new EventConfigException("Event has no name");
        }
        // result is one shared object, so each apply overwrites the previous outcome; read it
        // before the next call.
        this.result.reset(event);
        return true;
    }
}
