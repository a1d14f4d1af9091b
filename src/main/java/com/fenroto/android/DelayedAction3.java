/*
 * Runs one of several delayed MainActivity jobs, chosen by action. On Android 13 and later, action
 * 0 asks for the notification permission once. Action 1 reloads the presenter, and action 2 syncs
 * the push token, then checks free memory before refreshing the main page and signals readiness.
 * Action 3 stamps the current date, listens for minute ticks and starts background threads. Any
 * other value clears the pending-exit flag.
 */
package com.fenroto.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.fenroto.android.activity.MainActivity;
import com.fenroto.base_mvp.activity.BaseActivity;

public final class DelayedAction3 implements Runnable {
    public final int action;
    public final MainActivity activity;

    public DelayedAction3(MainActivity mainActivity, int i) {
        this.action = i;
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                int i = MainActivity.DEFAULT_TAB;
                // POST_NOTIFICATIONS is a runtime permission only from API 33 on, so older
                // versions skip this step.
                if (Build.VERSION.SDK_INT >= 33) {
                    try {
                        MainActivity mainActivity = this.activity;
                        PreferenceStore preferenceStore = PreferenceStore.getInstance();
                        boolean requested = false;
                        try {
                            // A missing key or a failed read leaves requested false, so the
                            // request goes ahead.
                            requested = preferenceStore.context.getSharedPreferences("APP_MODE", 0)
                                    .getBoolean("android.permission.POST_NOTIFICATIONS", false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!requested) {
                            // The flag is written before the dialog is asked for, so a later run
                            // that reads it as true skips the request whatever the user answered.
                            PreferenceStore.getInstance().put(Boolean.TRUE, "android.permission.POST_NOTIFICATIONS");
                            if (Build.VERSION.SDK_INT >= 33) {
                                // A result of -1 is PackageManager.PERMISSION_DENIED, so an
                                // already granted permission is not asked for again.
                                if (ContextCompat.checkSelfPermission(mainActivity, "android.permission.POST_NOTIFICATIONS") == -1) {
                                    // The system dialog is requested; after the user chose not to
                                    // be asked again, the system answers without showing it.
                                    ActivityCompat.requestPermissions(mainActivity, new String[]{"android.permission.POST_NOTIFICATIONS"}, 100);
                                }
                            } else if (!NotificationManagerCompat.from(mainActivity).areNotificationsEnabled()) {
                                ActivityRefHolder.openNotificationSettings(mainActivity);
                            }
                        }
                    } catch (Exception e) {
                        // Any failure in this step is only logged, so the rest of startup is not
                        // interrupted.
                        e.printStackTrace();
                    }
                }
                return;
            case 1:
                MainActivity mainActivity2 = this.activity;
                int i2 = MainActivity.DEFAULT_TAB;
                // This runs after a delay, and the activity may have been destroyed by then, so
                // the reload is skipped.
                if (!mainActivity2.isDestroyed()) {
                    ((ActivityRefHolder) mainActivity2.presenter).reload();
                    return;
                }
                return;
            case 2:
                MainActivity mainActivity3 = this.activity;
                int i3 = MainActivity.DEFAULT_TAB;
                // Push sync happens only while the activity is alive and a user is logged in. An
                // upload that is already flagged as done is not repeated.
                if (!mainActivity3.isDestroyed() && UserSession.current().userInfo != null) {
                    PushManager pushManager = PushManager.getInstance();
                    if (!pushManager.isUpload) {
                        // Not registered: the token is removed on the server and uploadState
                        // becomes 1. Registered: uploadState becomes 2 and the token is sent with
                        // channel "FCM" or "UMENG", depending on useFcm.
                        if (!pushManager.isRegister) {
                            pushManager.log(1, "\u6ce8\u9500\u63a8\u9001 isRegister:" + pushManager.isRegister + "  isUpload:" + pushManager.isUpload);
                            ApiClient.unregisterPush(pushManager.callback);
                            pushManager.uploadState = 1;
                        } else {
                            pushManager.uploadState = 2;
                            pushManager.log(1, "http \u4e0a\u62a5token\uff1a" + pushManager.token);
                            if (pushManager.useFcm) {
                                ApiClient.uploadPushToken(pushManager.token, "FCM", pushManager.callback);
                            } else {
                                ApiClient.uploadPushToken(pushManager.token, "UMENG", pushManager.callback);
                            }
                        }
                    }
                }
                // The memory check runs whether or not the push step ran.
                ActivityRefHolder presenter = (ActivityRefHolder) mainActivity3.presenter;
                Object view = presenter.view;
                try {
                    // A view that is not a BaseActivity fails the cast, and the catch below
                    // absorbs it.
                    Activity activity = (BaseActivity) view;
                    ActivityManager activityManager = (ActivityManager) activity.getSystemService("activity");
                    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                    activityManager.getMemoryInfo(memoryInfo);
                    // Warn when less than 300 MB of memory is available
                    if (memoryInfo.availMem / 1024L / 1024L < 300L) {
                        Context context = (BaseActivity) view;
                        String message = context.getString(2131755395);
                        BaseActivity baseActivity = (BaseActivity) presenter.view;
                        // When memory is low, the confirm dialog is shown instead of the page
                        // refresh.
                        AppConfig.showConfirmDialog(baseActivity, message, new LifecycleCallbacks(presenter, true, 3));
                    } else {
                        presenter.refreshMainPage();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Readiness is signalled after either branch, and also after a caught exception.
                DeviceControl.getInstance().sendActivityReady();
                return;
            case 3:
                int i4 = MainActivity.DEFAULT_TAB;
                MainActivity mainActivity5 = this.activity;
                // Stores today as eight digits, year then month then day.
                mainActivity5.currentDate = DateFormatter.format(System.currentTimeMillis(), "yyyyMMdd");
                IntentFilter intentFilter = new IntentFilter();
                // TIME_TICK is broadcast each minute and reaches only receivers registered in
                // code, as done here.
                intentFilter.addAction("android.intent.action.TIME_TICK");
                mainActivity5.registerReceiver(mainActivity5.timeTickReceiver, intentFilter);
                new WorkerThread().start();
                new BackgroundTask3(3, mainActivity5).start();
                return;
            default:
                MainActivity mainActivity4 = this.activity;
                int i5 = MainActivity.DEFAULT_TAB;
                // Every action value other than 0 to 3 lands here.
                mainActivity4.exitPending = false;
                return;
        }
    }
}
