/*
 * Runs once as a task. On Android 10 and later it sets or clears the notification delegate and
 * stores a flag in private preferences, and in every case it completes the source, which releases
 * whoever waits on it.
 */
package com.fenroto.android;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Hands the app's notifications to Google Play services to post (or takes them back), records
 * that this was set up, then completes the source.
 */
public final class NotificationDelegate implements Runnable {
    public final Context context;
    public final boolean enabled;
    public final TaskSourceHolder source;

    public NotificationDelegate(Context context, boolean enabled, TaskSourceHolder source) {
        this.context = context;
        this.enabled = enabled;
        this.source = source;
    }

    @Override
    public final void run() {
        try {
            // setNotificationDelegate exists only from API 29; on older systems nothing changes,
            // but the source still completes.
            if (Build.VERSION.SDK_INT >= 29) {
                NotificationManager manager = this.context.getSystemService(NotificationManager.class);
                // Passing null clears any delegate, so the app posts its own notifications again.
                manager.setNotificationDelegate(this.enabled ? "com.google.android.gms" : null);
                this.context.getSharedPreferences("com.google.firebase.messaging", 0).edit()
                        .putBoolean("proxy_notification_initialized", true).apply();
            }
        } finally {
            // Kept in finally so the source completes even when the system call or the preference
            // write throws.
            this.source.complete(null);
        }
    }
}
