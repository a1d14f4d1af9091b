/*
 * Holds only the ReportPersistence it is built with; the field is final, so it cannot be swapped
 * later.
 */
package com.fenroto.android;

/**
 * Turns recorded sessions and crashes into reports kept by its persistence.
 */
public final class SessionReporter {
    public final ReportPersistence persistence;

    public SessionReporter(ReportPersistence persistence) {
        this.persistence = persistence;
    }
}
