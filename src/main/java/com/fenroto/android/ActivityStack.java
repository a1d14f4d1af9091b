/*
 * Every access to both lists holds the shared LOCK. The finishing loops run over a copy taken
 * under the lock, so finish is called without holding it, and removals made meanwhile cannot
 * disturb the loop. Nothing in this class removes names from history, so it only grows.
 * getTopActivity, currentActivity, getCurrentActivity and getTop are one call under four names,
 * and so are clear and clearAll.
 */
package com.fenroto.android;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Process-wide stack of the open activities; BaseActivity adds each new one at index 0, so the
 * first entry is the top of the stack.
 */
public final class ActivityStack {
    public static final Object LOCK = new Object();
    public static ActivityStack instance;
    public final ArrayList<Activity> activities = new ArrayList<>();
    /** Class names of the screens passed to pushActivity, most recent last. */
    public final ArrayList<String> history = new ArrayList<>();

    /**
     * Created lazily under the class lock. LOCK guards the lists, not the instance.
     */
    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public final Activity getTopActivity() {
        synchronized (LOCK) {
            // Returns null when no activity is open.
            return activities.isEmpty() ? null : activities.get(0);
        }
    }

    public final Activity currentActivity() {
        return getTopActivity();
    }

    public final Activity getCurrentActivity() {
        return getTopActivity();
    }

    public final Activity getTop() {
        return getTopActivity();
    }

    public final void pushActivity(String className) {
        synchronized (LOCK) {
            history.add(className);
        }
    }

    public final void removeActivity(Activity activity) {
        synchronized (LOCK) {
            activities.remove(activity);
        }
    }

    /** Finishes every open activity whose class has the given name. */
    public final void finishActivity(String className) {
        for (Activity activity : snapshot()) {
            // Compares the fully qualified class name, so a simple name without its package never
            // matches.
            if (activity.getClass().getName().equals(className)) {
                activity.finish();
            }
        }
    }

    /** Finishes every open activity; each one leaves the stack in its onDestroy. */
    public final void finishAll() {
        for (Activity activity : snapshot()) {
            activity.finish();
        }
    }

    /** Finishes every open activity and empties the stack at once. */
    public final void clearAll() {
        finishAll();
        synchronized (LOCK) {
            // Emptied right away, so getTopActivity returns null straight after this call, even
            // though the finished activities have not been destroyed yet.
            activities.clear();
        }
    }

    public final void clear() {
        clearAll();
    }

    private ArrayList<Activity> snapshot() {
        synchronized (LOCK) {
            return new ArrayList<>(activities);
        }
    }
}
