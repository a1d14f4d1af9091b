package com.fenroto.android.activity.basics;

import android.content.Intent;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.fenroto.android.BackgroundWorkerThread;
import com.fenroto.android.DeviceManager2;
import com.fenroto.android.HttpResultCallback;
import com.fenroto.android.Logger;
import com.fenroto.android.PreferenceStore;
import com.fenroto.android.R;
import com.fenroto.base_mvp.activity.BaseActivity;
import com.xm.xm_log_lib.LogFileManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Start screen that reads any push payload from the launch intent and checks for a saved login.
 */
public class SplashActivity extends BaseActivity {
    public static final int INITIAL_STATE=0;
    /** 1: no saved login, 2: a saved login was found */
    public int state = INITIAL_STATE;
    public boolean launchedFromPush;
    @Override
    public final int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public final void parseIntent(Intent intent) {
        // Reset on every parse, so it is true only when this intent carries a push with both
        // activity and sn.
        launchedFromPush = false;
        if (intent != null) {
            BaseBundle bundle = intent.getExtras();
            // The launch extras may carry a JSON payload from an FCM notification.
            if (bundle != null && bundle.keySet().contains("payload")) {
                try {
                    JSONObject object = new JSONObject(bundle.getString("payload"));
                    LogFileManager.get().putPushLog("FCM Offline notification\uff1a" + object.toString());
                    // A system notice (push 99) names its notice in "system_id".
                    if (object.has("push")) {
                        PreferenceStore.getInstance().putInt(object.getInt("push"), "key_push");
                        if (object.has("activity") && object.has("sn")) {
                            String sn = object.getString("sn");
                            PreferenceStore.getInstance().putString(sn, "key_camera_sn");
                            PreferenceStore.getInstance().putInt(object.getInt("activity"), "key_push_activity");
                            launchedFromPush = true;
                            new BackgroundWorkerThread(this, object, sn).start();
                        }
                    }
                    if (object.has("system_id")) {
                        PreferenceStore.getInstance().putString(object.getString("system_id"), "key_system_id");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void initView() {
        setTransparentTitleBar();
    }

    @Override
    public final void initData() {
        String token = PreferenceStore.getInstance().getString("key_login_token", "");
        String serviceHost = PreferenceStore.getInstance().getString("key_service_host", "");
        String userId = PreferenceStore.getInstance().getString("key_login_user_id", "");
        // The argument order here is default first, then key, unlike getString.
        int phoneCode = PreferenceStore.getInstance().getInt(0, "key_login_region_code");
        Logger.init();
        // A login counts as saved only when all four values are present and the region code is
        // non-zero.
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(serviceHost)&& !TextUtils.isEmpty(userId)&& phoneCode != 0){
            state = 2;
            DeviceManager2.getInstance();
        } else {
            state = 1;
        }
        // The background thread runs in both states and gets the values even when they are empty.
        Thread thread = new Thread(new HttpResultCallback(this, phoneCode, userId, token));
        thread.start();

    }

}
