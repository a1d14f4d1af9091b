/*
 * Builds five LogChannel objects, one per android.util.Log priority, and points every alias field
 * at one of them. So writing through error, errors or criticalSink lands in the same channel.
 * wrapAppId wraps a non-null app id in a TextHolder.
 */
package com.fenroto.android;

import android.util.Log;

/**
 * The measurement host's log: one channel per priority. Callers name the same channel in
 * several ways (error, errorLog, errorLogger, errors ...); those names share one channel.
 */
public final class DiagnosticsHelper extends BaseInitializer {
    public final LogChannel error = new LogChannel(Log.ERROR);
    public final LogChannel errorLog = this.error;
    public final LogChannel errorLogger = this.error;
    public final LogChannel errors = this.error;
    public final LogChannel warn = new LogChannel(Log.WARN);
    public final LogChannel warnLog = this.warn;
    public final LogChannel info = new LogChannel(Log.INFO);
    public final LogChannel infoLog = this.info;
    public final LogChannel logger = this.info;
    public final LogChannel debug = new LogChannel(Log.DEBUG);
    public final LogChannel debugLog = this.debug;
    public final LogChannel detail = this.debug;
    /**
     * Verbose has no alias among the logger names; only verboseSink reaches it.
     */
    public final LogChannel verbose = new LogChannel(Log.VERBOSE);
    /** The channels a script's log lines go to (RequestCallback.dispatchLog). */
    public final LogChannel assertSink = this.error;
    /**
     * Error and critical lines share the error channel with asserts.
     */
    public final LogChannel errorSink = this.error;
    public final LogChannel criticalSink = this.error;
    /**
     * Warnings go to warn, while notes, info and default-level lines all go to info.
     */
    public final LogChannel warningSink = this.warn;
    public final LogChannel noteSink = this.info;
    public final LogChannel infoSink = this.info;
    public final LogChannel defaultSink = this.info;
    public final LogChannel debugSink = this.debug;
    public final LogChannel verboseSink = this.verbose;

    public DiagnosticsHelper(MeasurementHost host) {
        super(host);
    }

    @Override
    public final boolean doInitialize() {
        // Always returns false; nothing is set up beyond the channels built with the fields.
        return false;
    }

    /** An app id wrapped for the log, so it stands apart from the other values of a line. */
    public static TextHolder wrapAppId(String appId) {
        // A null id stays null instead of becoming a holder.
        return appId == null ? null : new TextHolder(appId);
    }
}
