package com.fenroto.android;

/**
 * Told when a local recording starts and when it has stopped, with the result.
 */
public interface AudioManager2 {
    void onRecordStart();

    void onRecordStop(RecordResult result);
}
