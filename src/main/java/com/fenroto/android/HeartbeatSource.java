/*
 * Holds the two providers the heartbeat code needs, one for the store and one for the user agent.
 */
package com.fenroto.android;

import com.google.firebase.inject.Provider;

/**
 * Records a heartbeat for each day the app is used and hands them out, with the user agent
 * they were sent under, for the next request; callers lock on it.
 */
public final class HeartbeatSource {
    /** Provides the HeartbeatStore. */
    public final Provider storeProvider;
    /** Provides the UserAgentSource. */
    public final Provider userAgentProvider;

    /**
     * Both providers are kept exactly as passed; neither is called here.
     */
    public HeartbeatSource(Provider storeProvider, Provider userAgentProvider) {
        this.storeProvider = storeProvider;
        this.userAgentProvider = userAgentProvider;
    }
}
