/*
 * Pairs a file name with its bytes; the array is stored as given, without a copy.
 */
package com.fenroto.android;

/**
 * The plain value of a report file.
 */
public final class ReportFileValue extends ReportFile {
    public final String filename;
    public final byte[] contents;

    public ReportFileValue(String filename, byte[] contents) {
        this.filename = filename;
        this.contents = contents;
    }
}
