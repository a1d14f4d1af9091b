/*
 * Keeps the host given at construction; each subclass decides through isEnabled whether it takes
 * part.
 */
package com.fenroto.android;

/**
 * A measurement component bound to its host; isEnabled tells whether it takes part.
 */
public abstract class RequestBase {
    public final MeasurementHost host;

    public RequestBase(MeasurementHost host) {
        this.host = host;
    }

    public abstract boolean isEnabled();
}
