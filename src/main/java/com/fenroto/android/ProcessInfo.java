/*
 * Immutable record of one process exit as a crash report carries it.
 */
package com.fenroto.android;

/**
 * Why and how a process of the app last ended (Android's ApplicationExitInfo), as a crash report
 * carries it.
 */
public final class ProcessInfo {
    /**
     * Every field is a boxed type or a String, so any of them may be null when the exit record
     * does not have that value.
     */
    public final Integer pid;
    public final String processName;
    public final Integer reasonCode;
    public final Integer importance;
    public final Long pss;
    public final Long rss;
    public final Long timestamp;
    public final String traceFile;

    public ProcessInfo(Integer pid, String processName, Integer reasonCode, Integer importance, Long pss, Long rss, Long timestamp, String traceFile) {
        this.pid = pid;
        this.processName = processName;
        this.reasonCode = reasonCode;
        this.importance = importance;
        this.pss = pss;
        this.rss = rss;
        this.timestamp = timestamp;
        this.traceFile = traceFile;
    }
}
