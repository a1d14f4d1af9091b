/*
 * Holds only the callback object that a save operation reports to, with no other state.
 */
package com.fenroto.android;

/**
 * The saving of a puzzle picture: callback (a Callback whose target is the PuzzleActivity) is
 * told of the saved file or of the failure.
 */
public final class WorkerTask {
    public final Object callback;

    public WorkerTask(Object callback) {
        this.callback = callback;
    }
}
