/*
 * Holds a clock and a BackoffConfig for each Priority, and from them computes the delay before a
 * retry attempt.
 */
package com.fenroto.android;

import com.google.android.datatransport.Priority;

import java.util.HashMap;
import java.util.Map;

public final class SchedulerConfig {
    public final Clock clock;
    public final Map values;

    public SchedulerConfig(Clock clock, HashMap hashMap) {
        this.clock = clock;
        this.values = hashMap;
    }

    /**
     * Grows by powers of 3 from delta. The result is at least the time left until minTimestamp and
     * at most maxAllowedDelay. With attempt 1 the log term becomes -0.0 and is raised to 1, giving
     * delta. With delta 30000 and attempt 2, ln 10000 / ln 30000 ≈ 0.89 is raised to 1, giving
     * 90000. A priority missing from values throws NullPointerException.
     */
    public final long computeBackoff(Priority priority, long minTimestamp, int attempt) {
        long timeLeft = minTimestamp - this.clock.getTime();
        BackoffConfig backoffConfig = (BackoffConfig) this.values.get(priority);
        long delta = backoffConfig.delta;
        int previousAttempts = attempt - 1;
        long logBase = delta;
        if (delta <= 1) {
            logBase = 2;
        }
        return Math.min(Math.max((long) (Math.pow(3.0d, previousAttempts) * delta * Math.max(1.0d, Math.log(10000.0d) / Math.log(logBase * previousAttempts))), timeLeft), backoffConfig.maxAllowedDelay);
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof SchedulerConfig) {
            SchedulerConfig schedulerConfig = (SchedulerConfig) obj;
            if (this.clock.equals(schedulerConfig.clock) && this.values.equals(schedulerConfig.values)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        return ((this.clock.hashCode() ^ 1000003) * 1000003) ^ this.values.hashCode();
    }

    public final String toString() {
        return "SchedulerConfig{clock=" + this.clock + ", values=" + this.values + "}";
    }
}
