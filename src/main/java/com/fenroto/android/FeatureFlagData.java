/*
 * An immutable pair of crash-reporting switches, both set once in the constructor and exposed as
 * public final fields.
 */
package com.fenroto.android;

/**
 * The crash-reporting features the settings turn on: sending crash reports, and reporting ANRs.
 */
public final class FeatureFlagData {
    public final boolean collectReports;
    public final boolean collectAnrs;

    public FeatureFlagData(boolean collectReports, boolean collectAnrs) {
        this.collectReports = collectReports;
        this.collectAnrs = collectAnrs;
    }
}
