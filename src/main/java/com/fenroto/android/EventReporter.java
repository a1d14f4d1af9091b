/*
 * The contract for handing an analytics event, a name with its parameter Bundle, to whatever logs
 * it.
 */
package com.fenroto.android;

import android.os.Bundle;

/**
 * Takes an analytics event by name with its parameters, to be logged by the measurement service.
 */
public interface EventReporter {
    void logEvent(String name, Bundle params);
}
