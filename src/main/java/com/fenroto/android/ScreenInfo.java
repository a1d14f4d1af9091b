/*
 * Immutable record of a screen that holds its name, its referrer name (null when ScreenTracker
 * creates it fresh) and its numeric id, all fixed at construction.
 */
package com.fenroto.android;

/**
 * A screen as measured: its id, its name and the screen it was reached from.
 */
public final class ScreenInfo {
    public final String name;
    public final String referrerName;
    public final long id;

    public ScreenInfo(String name, String referrerName, long id) {
        this.name = name;
        this.referrerName = referrerName;
        this.id = id;
    }
}
