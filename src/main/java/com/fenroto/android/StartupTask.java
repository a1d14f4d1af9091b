/*
 * Runs one of two start-up calls against the app, chosen by kind when run is called.
 */
package com.fenroto.android;

import com.fenroto.android._app.APP;

/**
 * One start-up step of the application, chosen by kind: 0 wires the app-wide singletons
 * (APP.initSdk), 1 initialises the cloud API settings (host, token, tenant, user agent). Both run
 * on the calling thread, so they are done before the launcher activity reads them.
 */
public final class StartupTask implements Runnable {
    public final APP app;
    public final int kind;

    public StartupTask(APP app, int kind) {
        this.app = app;
        this.kind = kind;
    }

    /**
     * Calls run directly rather than handing it to another thread.
     */
    public final void start() {
        run();
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.app.initSdk();
                return;
            // Any kind other than 0 lands here, not only 1.
            default:
                AppConfig.init(this.app);
                return;
        }
    }
}
