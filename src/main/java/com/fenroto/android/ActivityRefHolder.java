/*
 * Every request is built the same way: an absolute URL on AppConfig's host, the shared headers
 * from Preconditions, and the pending call registered in the model under a string key. Most
 * answers come back to ApiResultCallback with a type number naming the request: 1 share
 * invitation, 2 token check, 3 MQTT settings, 4 system notice, 5 version check. The profile goes
 * to UserInfoCallback instead. Connection state is read from the shared DeviceControl singleton
 * rather than kept here.
 */
package com.fenroto.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.fenroto.android.activity.MainActivity;

import java.util.HashMap;

/**
 * Presenter of the main screen. It loads the signed-in user's profile and MQTT settings, checks
 * the session and the app version, asks for pending share invitations and system notices, and
 * keeps the MQTT connection up. Results come back through ApiResultCallback by type.
 */
public final class ActivityRefHolder extends BasePresenter {
    public Handler handler;
    public NullCallback nullCallback;
    /** Runs 10 s after the MQTT settings arrive and reconnects if the connection is down. */
    public Runnable pendingTask;
    public boolean autoLoad;
    /** Set once the first loadData has been sent; connectivity changes then refresh the list. */
    public boolean ready;
    public final ContextHolder contextHolder;

    public ActivityRefHolder(ContextSource view, MainModel model) {
        super(view, model);
        this.contextHolder = view;
        // A main-looper handler, so delayed work such as pendingTask runs on the UI thread even
        // when it is scheduled from a network callback.
        this.handler = new Handler(Looper.getMainLooper());
        this.pendingTask = new CallbackRunner(this, 1);
    }

    /**
     * The host is read on every call, so a changed host applies from the next request.
     */
    public static String url(String path) {
        return AppConfig.getHost() + path;
    }

    /**
     * Every POST of this presenter goes through here, so each one gets the same headers and is
     * registered in the model under its key.
     */
    private void post(String key, String path, HashMap params, BaseCallback callback) {
        HttpRequestBuilder request = HttpRequestBuilder.createPost(url(path));
        request.addParams(params);
        request.addHeaders(Preconditions.buildHeaders());
        model.register(key, request.executeJson(callback));
    }

    /**
     * The device list's menu button opens or closes the drawer of the main screen; a camera's
     * events icon has the Events tab shown when the main screen is back in front.
     */
    @Override
    @EventSubscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onStringEvent(String event) {
        if ("bus_switch_main_menu".equals(event)) {
            // view is cast to MainActivity, so this handler works only while the presenter belongs
            // to that screen.
            MainActivity activity = (MainActivity) view;
            // A toggle: the same event opens or closes the drawer depending on its current state.
            if (activity.drawerLayout.isDrawerOpen(activity.navigationView)) {
                activity.drawerLayout.closeDrawer(activity.navigationView);
            } else {
                activity.drawerLayout.openDrawer(activity.navigationView);
            }
        } else if ("bus_switch_main_tab_event".equals(event)) {
            ((MainActivity) view).pendingEventTab = true;
        }
    }

    /** The signed-in user's profile, then the MQTT settings. */
    public final void loadData() {
        HttpRequestBuilder request = HttpRequestBuilder.createGet(url("/v1/app/user/info"));
        request.addHeaders(Preconditions.buildHeaders());
        // The profile is a GET and goes to UserInfoCallback of type 2, not to this presenter's
        // ApiResultCallback.
        model.register("toGetUserInfo", request.execute(new UserInfoCallback(2)));
        // Sent right after the profile request without waiting for it, so the two answers may
        // arrive in either order.
        requestMqttInfo();
        // ready is set as soon as the requests are sent, not when they succeed.
        ready = true;
    }

    public final void requestMqttInfo() {
        // No parameters; the request carries only the shared headers.
        post("toGetMqttInfo", "/v1/app/mqtt/info", new HashMap(), new ApiResultCallback(this, 3));
    }

    /** Checks that the session is still valid; a valid one reloads the device list. */
    public final void reload() {
        post("toCheckToken", "/v1/app/user/token/check", new HashMap(), new ApiResultCallback(this, 2));
    }

    /** Asks whether another account has shared a device with this one. */
    public final void refreshMainPage() {
        post("toGetShareInfo", "/v1/app/shared/user/invite", new HashMap(), new ApiResultCallback(this, 1));
    }

    /** The system notice a push (type 99) points at. */
    public final void handlePush(String systemId) {
        HashMap params = new HashMap();
        // The notice id from the push is the only parameter.
        params.put("system_id", systemId);
        post("toGetSystemNotify", "/v1/app/message/system/info", params, new ApiResultCallback(this, 4));
    }

    public final void checkVersion() {
        Activity activity = contextHolder.getActivity();
        // If the package lookup fails, the empty name and zero code stay, and the version check is
        // still sent with them.
        String versionName = "";
        int versionCode = 0;
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            versionName = info.versionName == null ? "" : info.versionName;
            versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Read from the "xmapi" preferences; the default empty string is sent when no id was
        // saved.
        String appId = activity.getSharedPreferences("xmapi", Context.MODE_PRIVATE).getString("xm_app_id", "");
        ((MainModel) model).checkVersion(versionName, versionCode, appId, new ApiResultCallback(this, 5));
    }

    /** Reconnects MQTT with the settings already loaded, or loads them first. */
    public final void reconnect() {
        // An empty host means the MQTT settings have not been loaded, so they are requested
        // instead of connecting.
        if (TextUtils.isEmpty(DeviceControl.getInstance().mqttSetting.getHost())) {
            requestMqttInfo();
        } else {
            // Connects with the settings DeviceControl already holds.
            DeviceControl.getInstance().connect(3);
        }
    }

    /** A retry scheduled by the session callbacks: the connection is brought back up. */
    public final void navigate() {
        // Does nothing while MQTT is connected, so extra retries cost nothing.
        if (!DeviceControl.getInstance().isConnected()) {
            reconnect();
        }
    }

    /** Opens the system page where this app's notifications are turned on. */
    public static void openNotificationSettings(Activity activity) {
        Intent intent = new Intent();
        // From Android 8 the per-app notification page exists and takes the package as an extra.
        // Older versions open the app details page, which is addressed by a package URI instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivity(intent);
    }
}
