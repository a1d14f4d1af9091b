/*
 * Mutable outcome holder: kind is fixed when it is built, while save, success and filePath are
 * filled in afterwards.
 */
package com.fenroto.android;

/**
 * Outcome of a recording: whether it was to be kept, whether the file was written, and where.
 */
public final class RecordResult {
    public final int kind;
    /** The recording was to be kept (false: it was discarded). */
    public boolean save;
    public boolean success;
    public String filePath;

    public RecordResult(int kind) {
        this.kind = kind;
    }
}
