/*
 * Finishes one of two steps, picked by kind in run(). Kind 0 sleeps out the splash delay on the
 * calling thread, then posts openNextScreen to the main thread. Kind 1 passes an upload's code,
 * error, body and headers to the listener held as the task's target. Fields that a kind does not
 * use stay null.
 */
package com.fenroto.android;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fenroto.android.activity.MainActivity;
import com.fenroto.android.activity.basics.SplashActivity;
import com.fenroto.xm_login_adorcam.activity.LoginActivity;

import java.io.IOException;
import java.util.Map;

/**
 * Runnable that finishes a start-up or upload step, chosen by kind. Kind 0 runs on the splash
 * screen's background thread: it restores the saved login into the API settings, keeps the splash
 * up for a moment and then opens the main screen (saved login) or the login screen. Kind 1 hands
 * the outcome of a measurement upload to its listener on the task queue.
 */
public final class HttpResultCallback implements Runnable {
    /** How long the splash screen stays up, in ms. */
    public static final long SPLASH_DELAY = 1000L;
    /**
     * 0 for the splash step, set by the first constructor; 1 for the upload step, set by the
     * second.
     */
    public final int kind;
    public final Object target;
    public final int code;
    public final String userId;
    public final String token;
    public final IOException error;
    public final byte[] body;
    public final Map headers;

    public HttpResultCallback(SplashActivity activity, int phoneCode, String userId, String token) {
        this.kind = 0;
        this.target = activity;
        this.code = phoneCode;
        this.userId = userId;
        this.token = token;
        this.error = null;
        this.body = null;
        this.headers = null;
    }

    public HttpResultCallback(TaskRunnable task, int responseCode, IOException error, byte[] body, Map headers) {
        this.kind = 1;
        this.target = task;
        this.code = responseCode;
        this.userId = null;
        this.token = null;
        this.error = error;
        this.body = body;
        this.headers = headers;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                SplashActivity activity = (SplashActivity) target;
                // A saved login is put back into the API settings before any screen asks for it.
                if (activity.state == 2 && !TextUtils.isEmpty(token)) {
                    ActiveDeviceHolder.setToken(token);
                    AppConfig.setHost(PreferenceStore.getInstance().getString("key_service_host", ""));
                }
                try {
                    // An interrupt only cuts the wait short; the next screen still opens.
                    Thread.sleep(SPLASH_DELAY);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // openNextScreen starts an activity and finishes the splash, so it is posted to
                // the main looper instead of running on this thread.
                new Handler(Looper.getMainLooper()).post(() -> openNextScreen(activity));
                return;
            }
            // Every kind other than 0 lands here; target must be a TaskRunnable whose own target
            // is an UploadListener, or the casts throw.
            default: {
                TaskRunnable task = (TaskRunnable) target;
                ((UploadListener) task.target).onUploadResult(code, error, body, headers);
                return;
            }
        }
    }

    /** Opens the main screen when a login was saved (state 2) and the login screen otherwise. */
    public static void openNextScreen(SplashActivity activity) {
        // The splash may have been closed during the wait; starting a screen from it is then
        // skipped.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Class<?> next = activity.state == 2 ? MainActivity.class : LoginActivity.class;
        activity.startActivity(new Intent(activity, next));
        activity.finish();
    }
}
