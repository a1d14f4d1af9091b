/*
 * Background work for Firebase Messaging, chosen by mode. Mode 0 requests a token only when
 * auto-init is on. Any other mode sets up notification delegation unless the stored
 * proxy_notification_initialized flag is already true. It reads the delegation flag from the
 * manifest meta-data, defaulting to enabled, and on API 29 and above runs a NotificationDelegate
 * with that setting.
 */
package com.fenroto.android;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

public final class MessagingInitTask implements Runnable {
    public final int mode;
    public final FirebaseMessaging messaging;

    public MessagingInitTask(FirebaseMessaging messaging, int mode) {
        this.mode = mode;
        this.messaging = messaging;
    }

    @Override
    public final void run() {

        switch (mode) {
            case 0 -> {
                FirebaseMessaging firebaseMessaging = messaging;
                // With auto-init on, getToken fetches a token when the stored one is missing or
                // stale; the library itself keeps a second sync from starting.
                if (firebaseMessaging.isAutoInitEnabled()) {
                    firebaseMessaging.getToken();
                }
            }
            default -> {
                // Uses the default FirebaseApp rather than the messaging field, so that app must
                // already be initialised.
                Context context = FirebaseApp.getInstance().getApplicationContext();
                Context applicationContext = context.getApplicationContext();
                // Falls back to the app's own context when no separate application context is
                // returned.
                if (applicationContext == null) {
                    applicationContext = context;
                }
                // The flag is read from the com.google.firebase.messaging preferences; once it is
                // true, this mode does nothing.
                if (!applicationContext.getSharedPreferences("com.google.firebase.messaging", 0)
                        .getBoolean("proxy_notification_initialized", false)) {
                    BaseBundle bundle;
                    boolean delegationEnabled = true;
                    try {
                        Context applicationContext2 = context.getApplicationContext();
                        PackageManager packageManager = applicationContext2.getPackageManager();
                        if (packageManager == null) {
                            bundle = null;
                        } else {
                            // 128 is PackageManager.GET_META_DATA, without which metaData is not
                            // filled in.
                            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                                    applicationContext2.getPackageName(), 128);
                            if (applicationInfo == null) {
                                bundle = null;
                            } else {
                                bundle = applicationInfo.metaData;
                            }
                        }
                        // A missing key, missing meta-data or unknown package leaves delegation
                        // enabled; only an explicit false turns it off.
                        if (bundle != null
                                && bundle.containsKey(
                                "firebase_messaging_notification_delegation_enabled")) {
                            delegationEnabled =
                                    bundle.getBoolean(
                                            "firebase_messaging_notification_delegation_enabled");
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        delegationEnabled = true;
                    }
                    // Below API 29 only a completed task is created and discarded, so no delegate
                    // runs.
                    if (Build.VERSION.SDK_INT >= 29) {
                        TaskSourceHolder crashReporter = new TaskSourceHolder();
                        NotificationDelegate notificationDelegate = new NotificationDelegate(context, delegationEnabled, crashReporter);
                        notificationDelegate.run();
                    } else {
                        Tasks.forResult(null);
                    }
                }
            }
        }
    }
}
