/*
 * The contract through which crash-reporting events, each as a Bundle, reach analytics.
 */
package com.fenroto.android;

import android.os.Bundle;

/**
 * Receives the crash-reporting events that go to analytics.
 */
public interface EventLogger {
    void logCrashlyticsEvent(Bundle event);
}
