/*
 * Recording events for a listener. onRecordTime has an empty default, so implementers only have to
 * handle start and stop.
 */
package com.fenroto.android;

/**
 * Told when a local recording starts, each second it runs, and when it has stopped, with the result.
 */
public interface AudioManager2 {
    void onRecordStart();

    void onRecordStop(RecordResult result);

    /** The recording has reached this many whole seconds. */
    default void onRecordTime(int seconds) {
    }
}
