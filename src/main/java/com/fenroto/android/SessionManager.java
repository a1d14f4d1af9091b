/*
 * Serves a lazily created process singleton whose synchronized methods guard one list of strings.
 * Because of that lock, device serial numbers can be added, queried and cleared from any thread.
 */
package com.fenroto.android;

import java.util.ArrayList;

/**
 * A small shared store. As the app singleton it keeps the serial numbers of the devices whose
 * firmware package is being downloaded; the settings flow of the crash reporter uses another
 * instance for its cache file. Released when the main screen closes.
 */
public final class SessionManager {
    public static SessionManager instance;
    /** The entries, oldest first. */
    public final Object items;
    /** The settings cache file when this instance backs the crash-report settings. */
    public Object cacheFile;

    public SessionManager() {
        // The default of 10 only sizes the list at first; the list grows past it, so it places no
        // limit on how many entries are kept.
        this(10);
    }

    public SessionManager(int capacity) {
        this.items = new ArrayList<String>(capacity);
    }

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /** Marks the device sn as updating; a second call for the same sn keeps one entry. */
    public final synchronized void putUpdatingSn(String sn) {
        ArrayList<String> list = (ArrayList<String>) items;
        // A null sn is skipped, and an sn already present is not added again, so each serial
        // appears at most once.
        if (sn != null && !list.contains(sn)) {
            list.add(sn);
        }
    }

    public final synchronized boolean isUpdating(String sn) {
        return ((ArrayList<String>) items).contains(sn);
    }

    /**
     * Clears the entries but keeps the singleton, so later calls reuse the same, now empty, list.
     */
    public final synchronized void release() {
        ((ArrayList<String>) items).clear();
    }
}
