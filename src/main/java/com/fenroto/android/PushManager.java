/*
 * Keeps process-wide push state in one lazily created instance. init stores the context, tracks
 * the live instance of activityClass through lifecycle callbacks, and, only when enabled is set,
 * starts an asynchronous FCM token request. That request's listener, like saveToken from another
 * push service, fills token, tokenReceived, useFcm and isRegister. The upload itself is done
 * elsewhere; callback receives its reply and sets isUpload. The fields are public and are read and
 * written from outside this class.
 */
package com.fenroto.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.xm.xm_log_lib.LogFileManager;

/**
 * Push state of the app: the FCM token, whether it still has to reach the server, and the screen
 * (activityClass) that is alive to take notification clicks.
 */
public final class PushManager {
    public static final String TAG = "PushManager";
    public static PushManager instance;

    /** Push switched on; set at start, cleared when the user resets push. */
    public boolean enabled;
    /** The screen class that handles notification clicks (MainActivity). */
    public Class<?> activityClass;
    /** The live instance of activityClass, or null when it is not running. */
    public Activity activity;
    /** The context given to init. */
    public Context pushTarget;
    /**
     * Key of the push service the token belongs to, as passed to saveToken; the FCM listener
     * leaves it unchanged.
     */
    public String appKey;
    public String token;
    /**
     * Set by saveToken or by a successful FCM request; nothing here clears it.
     */
    public boolean tokenReceived;
    /** False while the current token has not been sent to the server. */
    public boolean tokenSent;
    /** True: the token is an FCM token; false: UMENG. */
    public boolean useFcm = true;
    /** True: upload the token; false: unregister push on the server. */
    public boolean isRegister;
    /** True once the server has the token (or the unregistration). */
    public boolean isUpload;
    /** 1 unregistering, 2 uploading the token. */
    public int uploadState;
    public int retryCount;
    /**
     * Created once with this manager, so every upload reply updates this same state.
     */
    public final ComponentBase callback = new PushUploadCallback(this);

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /** Writes a push log line to logcat (level 0 debug, else info) and the push log file. */
    public void log(int level, String message) {
        if (level == 0) {
            Log.d(TAG, message);
        } else {
            Log.i(TAG, message);
        }
        // Every line also goes to the push log file, whatever the level.
        LogFileManager.get().putPushLog(message);
    }

    /**
     * Keeps a new push token of the given service (FCM or UMENG) so that the main screen uploads
     * it; the app key is that of the push service.
     */
    public void saveToken(String token, String type, String appKey) {
        this.token = token;
        this.appKey = appKey;
        // Any type other than exactly "FCM", null included, sets useFcm to false; calling equals
        // on the literal avoids a null dereference.
        this.useFcm = "FCM".equals(type);
        this.tokenReceived = true;
        // Copies enabled as it is when the token arrives, so a token received while push is off is
        // marked for unregistration.
        this.isRegister = enabled;
        // Cleared so that a new token is sent even if an earlier one was already uploaded.
        this.isUpload = false;
        log(1, type + " token:" + token);
    }

    /**
     * Tracks the instance of activityClass and, when push is enabled, asks FCM for the token.
     */
    public void init(Context context) {
        this.pushTarget = context;
        // Only an Application can register lifecycle callbacks; for any other context it is stored
        // but activity is never tracked.
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                    // isInstance also matches subclasses. An instance created while activityClass
                    // is still null is not recorded.
                    if (activityClass != null && activityClass.isInstance(a)) {
                        activity = a;
                    }
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityResumed(Activity a) {
                }

                @Override
                public void onActivityPaused(Activity a) {
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity a) {
                    // Compares by identity, so destroying some other instance of the class leaves
                    // the tracked one in place.
                    if (activity == a) {
                        activity = null;
                    }
                }
            });
        }
        // Screen tracking is set up even when push is off; only the token request is skipped.
        if (!enabled) {
            return;
        }
        try {
            // Firebase must be initialized before FirebaseMessaging.getInstance is used.
            FirebaseApp.initializeApp(context);
            // The listener runs later and asynchronously, and overwrites whatever token saveToken
            // stored before it.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                log(0, "FCM \u83b7\u53d6token >>>>>>>>>>>  " + task.isSuccessful());
                // On failure the earlier token state is left unchanged.
                if (!task.isSuccessful()) {
                    return;
                }
                log(1, "FCM token:" + task.getResult());
                token = task.getResult();
                tokenReceived = true;
                useFcm = true;
                // Unlike saveToken, this path neither resets isUpload nor touches appKey.
                isRegister = enabled;
            });
        } catch (IllegalStateException e) {
            // No Firebase project is configured (no google-services values): no token.
            log(1, "FCM unavailable: " + e.getMessage());
        }
    }
}
