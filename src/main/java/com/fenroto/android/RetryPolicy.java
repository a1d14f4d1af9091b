/*
 * Holds one snapshot of crash-reporting settings in final fields, set once by the only
 * constructor, so a changed setting needs a new RetryPolicy. sessionLimits and featureFlags are
 * kept by reference, as passed. The upload rate and back-off base are doubles, while the step
 * duration is a whole number of seconds held in an int.
 */
package com.fenroto.android;

/**
 * The crash-reporting settings in force: when they expire, the session limits, the feature flags,
 * the on-demand upload rate per minute and the upload back-off (base and step in seconds).
 */
public final class RetryPolicy {
    public final long expiresAtMillis;
    public final SessionLimits sessionLimits;
    public final FeatureFlagData featureFlags;
    public final double onDemandUploadRatePerMinute;
    public final double onDemandBackoffBase;
    public final int onDemandBackoffStepDurationSeconds;

    public RetryPolicy(long expiresAtMillis, SessionLimits sessionLimits, FeatureFlagData featureFlags, double onDemandUploadRatePerMinute, double onDemandBackoffBase, int onDemandBackoffStepDurationSeconds) {
        this.expiresAtMillis = expiresAtMillis;
        this.sessionLimits = sessionLimits;
        this.featureFlags = featureFlags;
        this.onDemandUploadRatePerMinute = onDemandUploadRatePerMinute;
        this.onDemandBackoffBase = onDemandBackoffBase;
        this.onDemandBackoffStepDurationSeconds = onDemandBackoffStepDurationSeconds;
    }
}
