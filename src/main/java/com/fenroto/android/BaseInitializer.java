/*
 * Base for components that a MeasurementHost sets up. Construction adds one to the host's
 * componentCount. register runs doInitialize at most once per successful start, and
 * checkInitialized throws until that has happened.
 */
package com.fenroto.android;

public abstract class BaseInitializer extends MeasurementComponent {
    public boolean initialized;

    public BaseInitializer(MeasurementHost host) {
        super(host);
        ((MeasurementHost) this.host).componentCount++;
    }

    public final void checkInitialized() {
        if (!this.initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public abstract boolean doInitialize();

    /** Initialises the component once and counts it on the host. */
    public final void register() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        // Only a false result marks the component initialized and counts it on the host. A true
        // result changes neither, so register can be called again.
        if (!doInitialize()) {
            ((MeasurementHost) this.host).incrementInitializedCount();
            this.initialized = true;
        }
    }
}
