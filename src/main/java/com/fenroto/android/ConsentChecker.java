/*
 * Answers two consent questions through the shared MeasurementHost: whether the consent flag is on
 * in its config, and whether its preferences still hold a waiting consent value.
 */
package com.fenroto.android;

/**
 * A consent change stored while it waited to be applied; at start-up a waiting one is dropped,
 * as the consent read at start-up replaces it.
 */
public final class ConsentChecker {
    public final MeasurementHost host;

    public ConsentChecker(MeasurementHost host) {
        this.host = host;
    }

    /** Whether consent handling is on (its flag). */
    public final boolean isActive() {
        return this.host.config.isEnabled(null, ConsentFlagsImpl.enabled);
    }

    public final boolean hasPending() {
        // Any stored value counts as pending, whatever it holds; only null means there is none.
        return this.host.preferences.pendingConsent.get() != null;
    }
}
