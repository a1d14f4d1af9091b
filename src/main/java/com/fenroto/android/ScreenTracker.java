/*
 * Keeps one ScreenInfo per activity in a WeakHashMap, so an entry goes away once its activity is
 * garbage collected, and also tracks the current, previous and pending screens. getScreenInfo
 * creates an info lazily, naming it after the activity's simple class name and taking the next id
 * from a process-wide counter. trackScreen instead restores the name, referrer and id from the
 * bundle saved with the activity's state. It must run before getScreenInfo for that activity so
 * that the restored id is kept. updateScreen moves the current screen into previous.
 */
package com.fenroto.android;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Follows which screen (activity) is shown: each activity gets a ScreenInfo, kept across a
 * restore through its saved state; handler is the DeepLinkHandler it reports to.
 */
public final class ScreenTracker {
    /**
     * Static, so every tracker in the process draws from the same counter. Generated ids start at
     * 1.
     */
    private static final AtomicLong NEXT_ID = new AtomicLong(1);
    public final Object handler;
    public final Object lock = new Object();
    public final Map<Activity, ScreenInfo> screens = new WeakHashMap<>();
    public Activity currentActivity;
    public boolean resumed;
    public boolean paused;
    public ScreenInfo currentScreen;
    public ScreenInfo previousScreen;
    public ScreenInfo pendingScreen;

    public ScreenTracker(Object handler) {
        this.handler = handler;
    }

    /** The screen of the activity, made from its class name on first use. */
    public final ScreenInfo getScreenInfo(Activity activity) {
        ScreenInfo info = this.screens.get(activity);
        if (info == null) {
            info = new ScreenInfo(screenClass(activity), null, NEXT_ID.getAndIncrement());
            this.screens.put(activity, info);
        }
        return info;
    }

    private static String screenClass(Activity activity) {
        // getCanonicalName is null for anonymous and local classes, which then get the fixed name
        // Activity.
        String name = activity.getClass().getCanonicalName();
        if (name == null) {
            return "Activity";
        }
        String[] parts = name.split("\\.");
        // Keeps the last dot-separated part: com.example.MainActivity gives MainActivity.
        return parts.length > 0 ? parts[parts.length - 1] : "";
    }

    /** Makes the screen the current one, keeping the one before as previous. */
    public final void updateScreen(Activity activity, ScreenInfo info, boolean force) {
        // When there is no current screen, the older previous screen stays the candidate.
        ScreenInfo previous = this.currentScreen == null ? this.previousScreen : this.currentScreen;
        // Showing the same id again leaves previous unchanged unless force is set. Example: with
        // current id 3, showing id 3 again keeps previous as it was, while showing id 4 makes 3
        // the previous.
        if (force || previous == null || previous.id != info.id) {
            this.previousScreen = previous;
        }
        this.currentScreen = info;
    }

    /** Restores the screen saved with the activity's state, when there is one. */
    public final void trackScreen(Activity activity, Bundle savedState) {
        if (savedState == null) {
            return;
        }
        Bundle screen = savedState.getBundle("com.google.app_measurement.screen_service");
        if (screen == null) {
            return;
        }
        // Overwrites any info the activity already had. Missing keys read as null strings and as
        // id 0.
        this.screens.put(activity, new ScreenInfo(screen.getString("name"), screen.getString("referrer_name"), screen.getLong("id")));
    }
}
