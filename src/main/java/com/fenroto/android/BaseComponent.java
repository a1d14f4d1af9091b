/*
 * Guards one-time setup: init runs the subclass's onInit and throws on a second call.
 */
package com.fenroto.android;

/**
 * A part of the measurement database set up once, by init, after it is built.
 */
public abstract class BaseComponent {
    public final AppDatabase database;
    public boolean initialized;

    public BaseComponent(AppDatabase database) {
        this.database = database;
    }

    public abstract void onInit();

    public final void init() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        onInit();
        // The flag is set only after onInit returns, so a setup that threw can be tried again.
        this.initialized = true;
    }
}
