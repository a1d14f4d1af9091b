package com.fenroto.android;

/**
 * A snackbar as its manager sees it: told to show, or to dismiss for a reason.
 */
public interface TrackedCallback {
    void show();

    void dismiss(int event);
}
