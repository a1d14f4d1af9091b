/*
 * Callback interface for named analytics events with a Bundle of parameters.
 */
package com.fenroto.android;

import android.os.Bundle;

/**
 * Receives analytics events by name with their parameters.
 */
public interface AnalyticsListener {
    void onEvent(String name, Bundle params);
}
