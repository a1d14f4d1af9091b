/*
 * A callback with a single method and no arguments, run once a guide page is on screen.
 */
package com.fenroto.android;

/**
 * Told when a guide page has been shown.
 */
public interface PageShownListener {
    void onPageShown();
}
