/*
 * One class serves many kinds, chosen by the kind passed in. The lazily made shared instance has
 * kind 0 and carries the session actions. saveToken stores the login and restarts the main screen,
 * handlePush stores a pending camera serial, reset forwards to callbacks, and addCallback collects
 * listeners. Other instances only hold their payload, which is also exposed as owner, or a flag.
 */
package com.fenroto.android;

import android.content.Context;
import android.content.Intent;

import com.fenroto.android._app.APP;
import com.fenroto.android.activity.MainActivity;

/**
 * Merged holder keyed by kind. The shared instance (getInstance) keeps the session: the logout
 * callbacks, the activity stack that HTTP logging reads, saving a fresh login and routing a push
 * to the main screen. The other kinds only carry their payload for the code that made them:
 * 2 add-device edit panel, 4 camera presenter resume listener (owner), 11 drawable transition
 * (flag), 15 live-screen permission request, 18 city list source, 25 stream configuration.
 */
public final class ConfigType implements PermissionCallback {
    /**
     * Created on the first getInstance call. The check and the creation both run under the class
     * lock, so only one instance is ever made.
     */
    public static ConfigType instance;
    public final int kind;
    public final Object payload;
    public final Object owner;
    public final boolean flag;
    /**
     * Null until its user sets it; reset does nothing while it is null.
     */
    public LifecycleCallbacks callbacks;
    public ActivityStack delegate;
    /** Listeners added with addCallback. */
    public final java.util.ArrayList<Object> listeners = new java.util.ArrayList<>();

    public ConfigType(int kind) {
        this(kind, null, false);
    }

    public ConfigType(int kind, Object payload) {
        this(kind, payload, false);
    }

    public ConfigType(int kind, boolean flag) {
        this(kind, null, flag);
    }

    private ConfigType(int kind, Object payload, boolean flag) {
        this.kind = kind;
        this.payload = payload;
        // owner and payload always hold the same object; kinds that read owner use this alias.
        this.owner = payload;
        this.flag = flag;
    }

    public static synchronized ConfigType getInstance() {
        if (instance == null) {
            instance = new ConfigType(0);
            // Bound once, at creation, to the shared ActivityStack.
            instance.delegate = ActivityStack.getInstance();
        }
        return instance;
    }

    /**
     * Keeps the new login (token, account and its country code) and opens the main screen in place
     * of the login screens.
     */
    public final void saveToken(int countryCode, String email, String token) {
        PreferenceStore store = PreferenceStore.getInstance();
        // PreferenceStore takes the value first and the key second.
        store.putString(token, "key_login_token");
        store.putString(email, "key_login_user_id");
        store.putInt(countryCode, "key_login_region_code");
        // Besides being stored, the token is handed to ActiveDeviceHolder in memory.
        ActiveDeviceHolder.setToken(token);
        Context context = APP.instance;
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK is required because the screen is started from the application context, not
        // from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Open screens are finished before the main screen starts, so the login pages are no
        // longer on the stack.
        ActivityStack.getInstance().finishAll();
        context.startActivity(intent);
    }

    public final void saveAccount(int countryCode, String email, String token) {
        saveToken(countryCode, email, token);
    }

    public final void saveLogin(int countryCode, String email, String token) {
        saveToken(countryCode, email, token);
    }

    /**
     * Synchronized because the list is a plain ArrayList; duplicates are kept.
     */
    public final synchronized void addCallback(Object callback) {
        listeners.add(callback);
    }

    /** Ends the session and goes back to the login screen. */
    public final void reset() {
        if (callbacks != null) {
            callbacks.logout();
        }
    }

    /**
     * A push for a camera that arrived while the app is open: stored as a pending push and the
     * main screen brought to the front, where onResume opens that camera.
     */
    public final void handlePush(String sn) {
        PreferenceStore store = PreferenceStore.getInstance();
        store.putString(sn, "key_camera_sn");
        // Both values are stored before the intent is sent, so they are in place when the main
        // screen resumes.
        store.putInt(1, "key_push");
        Context context = APP.instance;
        Intent intent = new Intent(context, MainActivity.class);
        // REORDER_TO_FRONT brings an existing main screen forward instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }
}
