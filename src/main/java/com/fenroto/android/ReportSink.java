/*
 * Destination for timestamped text reports that has a name and can be flushed.
 */
package com.fenroto.android;

public interface ReportSink {
    void flush();

    String getName();

    void report(long timestamp, String message);
}
