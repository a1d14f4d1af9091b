/*
 * Parses with Gson on the calling thread. Only the writes to AdManager and UserSession, the bus
 * posts and the presenter call move to the UI thread, so the screens see those changes there. A
 * message that matches none of the three cases is dropped without any effect.
 */
package com.fenroto.android;

import com.fenroto.android.activity.MainActivity;
import com.fenroto.android.entity.ADBean;
import com.fenroto.xmapi.bean.UserConfigBean;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * The main screen's MQTT listener for the account's own messages. The answer to ActivityReady
 * (the ActivityList notice) carries the running promotion, which goes to AdManager. Account events
 * (method "AccountEvent") tell by eventId that the session ended elsewhere ("Logout"), that a
 * device was shared with the user ("ShareInvite") or that the device list changed ("DeviceList").
 * A UserConfig notice carries the user's trial settings (UserConfigBean).
 */
public final class AccountEventListener implements Listener {
    public final MainActivity activity;

    public AccountEventListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(int what, boolean isResultOk, String message, JSONObject data) {
        // Checked first and whatever the value of what, so an ActivityList notice never reaches
        // the checks below, even when its answer failed. A message without notifyId never matches
        // here.
        if ("ActivityList".equals(data.optString("notifyId"))) {
            JSONObject payload = data.optJSONObject("payload");
            // A failed answer, or one without a list, leaves the current promotion in place.
            if (isResultOk && payload != null && payload.has("list")) {
                ADBean bean = new Gson().fromJson(payload.toString(), ADBean.class);
                activity.runOnUiThread(() -> AdManager.getInstance().setData(bean));
            }
            return;
        }
        // UserConfig is handled only when what is 0 and a payload object is present. Otherwise the
        // message falls through to the AccountEvent check.
        if (what == 0 && "UserConfig".equals(data.optString("notifyId")) && data.optJSONObject("payload") != null) {
            // Which features the user is trying out; the settings screen shows its offer from it.
            UserConfigBean config = new Gson().fromJson(data.optJSONObject("payload").toString(), UserConfigBean.class);
            activity.runOnUiThread(() -> {
                UserSession.get().userConfig = config;
                EventBus.getInstance().post("bus_user_config");
            });
            return;
        }
        if (what != 0 || !"AccountEvent".equals(data.optString("method"))) {
            return;
        }
        String eventId = data.optString("eventId");
        activity.runOnUiThread(() -> {
            switch (eventId) {
                case "Logout":
                    // Signed in on another phone: the login screen says so.
                    if (ConfigType.getInstance().callbacks != null) {
                        ConfigType.getInstance().callbacks.flag = true;
                    }
                    ConfigType.getInstance().reset();
                    break;
                case "ShareInvite":
                    ((ActivityRefHolder) activity.presenter).refreshMainPage();
                    break;
                case "DeviceList":
                    EventBus.getInstance().post("bus_device_list_load");
                    break;
                // Unknown eventIds are ignored.
                default:
                    break;
            }
        });
    }
}
