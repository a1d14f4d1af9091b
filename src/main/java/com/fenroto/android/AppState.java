/*
 * Wraps each FirebaseApp once and caches the wrapper by app name in INSTANCES under LOCK, so
 * repeated getInstance calls return the same AppState. The checks and the setting read the wrapped
 * app on every call, so once that app is deleted each check throws.
 */
package com.fenroto.android;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

/**
 * In-tree name of FirebaseApp: one per named app, handing each call on to the real FirebaseApp
 * it wraps.
 */
public final class AppState {
    public static final Object LOCK = new Object();
    /** The wrappers made so far, by app name. */
    public static final Map<String, AppState> INSTANCES = new HashMap<>();

    /** The real app; its get(Class) hands out the registered components. */
    public final FirebaseApp components;
    public final Context context;

    public AppState(FirebaseApp app) {
        this.components = app;
        this.context = app.getApplicationContext();
    }

    /** The wrapper of the default app; throws IllegalStateException when it is not initialized. */
    public static AppState getInstance() {
        // LOCK guards the HashMap, which is not thread-safe on its own. The lookup and the insert
        // happen as one step, so two threads never create two wrappers for one name.
        synchronized (LOCK) {
            FirebaseApp app = FirebaseApp.getInstance();
            AppState state = INSTANCES.get(app.getName());
            if (state == null) {
                state = new AppState(app);
                INSTANCES.put(app.getName(), state);
            }
            return state;
        }
    }

    /** Throws IllegalStateException once the app was deleted. */
    public void checkValid() {
        // getName is called only for its deleted-app check, and its value is ignored.
        this.components.getName();
    }

    /** Same check as checkValid. */
    public void ensureActive() {
        this.components.getName();
    }

    public boolean isEnabledByDefault() {
        // Reads the wrapped app's current setting on each call; nothing is cached here.
        return this.components.isDataCollectionDefaultEnabled();
    }

    /**
     * Called once the user unlocks the device. The real app starts its eager components itself
     * on unlock, so only the deleted check is left to make here.
     */
    public void refresh() {
        checkValid();
    }
}
