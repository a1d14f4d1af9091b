/*
 * Pairs a ClientBroker with a paused flag; resume clears the flag.
 */
package com.fenroto.android;

/**
 * Stands in for Play services' per-API connection callbacks (an internal of play-services-base):
 * the client they drive, paused while its screen is away and resumed after.
 */
public final class ApiCallbacks {
    public ClientBroker client;
    public boolean paused;

    public ApiCallbacks(ClientBroker client) {
        this.client = client;
    }

    public void resume() {
        paused = false;
    }
}
