/*
 * Component bound to an AppDatabase through BaseComponent; its onInit does nothing, so
 * initialising it has no effect.
 */
package com.fenroto.android;

/**
 * Reaches the measurement service for the database. No measurement service runs here, so it has
 * nothing to connect to.
 */
public final class ServiceAccessor extends BaseComponent {
    public ServiceAccessor(AppDatabase database) {
        super(database);
    }

    @Override
    public final void onInit() {}
}
