/*
 * Names the measurement's local event database and deletes it on reset. reset must run on the
 * scheduler's thread, because checkOnThread is called before anything is touched.
 */
package com.fenroto.android;

/**
 * The measurement host's local store of events waiting for the measurement service.
 */
public final class ServiceComponent extends BaseInitializer {
    public static final String DATABASE_NAME = "google_app_measurement_local.db";

    public ServiceComponent(MeasurementHost host) {
        super(host);
    }

    @Override
    public final boolean doInitialize() {
        return false;
    }

    /** Drops every stored event (the app id changed). */
    public final void reset() {
        MeasurementHost host = (MeasurementHost) this.host;
        host.scheduler.checkOnThread();
        // deleteDatabase returns false when no such database existed, so the debug line is logged
        // only when stored data was actually removed.
        if (host.context.deleteDatabase(DATABASE_NAME)) {
            host.diagnostics.debug.log("Reset local analytics data");
        }
    }
}
