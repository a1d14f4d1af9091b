/*
 * Component bound to an AppDatabase through BaseComponent. It holds a Client reference, and its
 * onInit does nothing.
 */
package com.fenroto.android;

/**
 * The upload settings of the measurement database, read from its client. No measurement service
 * runs here, so there is nothing more to set up.
 */
public final class ServerConfig extends BaseComponent {
    public Client client;

    public ServerConfig(AppDatabase database) {
        super(database);
    }

    @Override
    public final void onInit() {}
}
