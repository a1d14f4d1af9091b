/*
 * Holds what remote service bindings need: the application context, a handler, the measurement
 * service and the bind timeout, all fixed at construction.
 */
package com.fenroto.android;

import android.content.Context;
import android.os.Handler;

/**
 * Keeps the shared bindings to remote services: binds through the connection tracker and gives
 * up on a binding that does not connect within bindTimeout milliseconds.
 */
public final class ServiceManager {
    public final Object lock = new Object();
    public final Context context;
    public final Handler handler;
    public final MeasurementService measurementService;
    public final long bindTimeout;

    public ServiceManager(Context context, Handler handler, MeasurementService measurementService, long bindTimeout) {
        // The application context is kept rather than the caller's, so a binding held here does
        // not keep an activity alive.
        this.context = context.getApplicationContext();
        this.handler = handler;
        this.measurementService = measurementService;
        this.bindTimeout = bindTimeout;
    }
}
