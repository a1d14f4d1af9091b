/*
 * Gives each component a final link to its host, set once in the constructor.
 */
package com.fenroto.android;

/**
 * A part of the measurement host; host is the MeasurementHost it belongs to.
 */
public abstract class MeasurementComponent {
    /**
     * Stored as Object, so subclasses cast it back to MeasurementHost before use, as
     * MeasurementConfig does.
     */
    public final Object host;

    public MeasurementComponent(MeasurementHost host) {
        this.host = host;
    }
}
