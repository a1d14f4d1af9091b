/*
 * Receives Firebase Cloud Messaging events: it logs service start and stop, stores each new token
 * through PushManager, and turns each incoming message into a local notification. The channel id,
 * title and body come from the message's notification part, or else from the gcm.notification
 * extras of the message intent. The device serial, system id, push, activity, url and time come
 * from a JSON string under the payload data key. Both sets go to a PushNotificationHelper created
 * on first use. Errors while handling a message are logged through LogUtils and not rethrown.
 */
package com.fenroto.xm_lib_push.service;

import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.fenroto.android.Logger;
import com.fenroto.android.LogUtils;
import com.fenroto.android.PushManager;
import com.fenroto.android.PushNotificationHelper;
import com.xm.xm_log_lib.LogFileManager;

import java.util.Map;

import org.json.JSONObject;

/**
 * Receiving push messages
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Created lazily in onMessageReceived with argument 21 and reused for later messages on this
     * service instance.
     */
    public PushNotificationHelper mNotificationHelper;

    @Override
    public final void onCreate() {
        super.onCreate();

        LogFileManager.get().putPushLog("FCM started");
        Logger.info("FCM started");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Logger.info("FCM:onDestroy()");
    }

    @Override
    public final void onNewToken(final String token) {
        final PushManager pushManager = PushManager.getInstance();
        // Clears the sent flag so the new token counts as not yet delivered, then saves it under
        // the FCM label with the stored app key.
        pushManager.tokenSent = false;
        pushManager.saveToken(token, "FCM", pushManager.appKey);

        LogFileManager.get().putPushLog("FCM new token:" + token);
    }

    @Override
    public final void onDeletedMessages() {
        LogFileManager.get().putPushLog("FCM Deleted messages");
    }

    @Override
    public final void onMessageReceived(RemoteMessage message) {
        try {

            String channelId;
            String channelName;
            String messageBody;

            if (message.getNotification() != null) { // notification in FCM message

                channelId = message.getNotification().getChannelId();
                channelName = message.getNotification().getTitle();
                messageBody = message.getNotification().getBody();

            } else { // notification in data of FCM message

                // Copies the message's intent extras into a fresh Intent so they can be read as a
                // Bundle; a null bundle leaves all three fields null.
                Intent mIntent = new Intent();
                mIntent.putExtras(message.toIntent());
                Bundle data = mIntent.getExtras();
                if (data != null) {

                    channelId = data.getString("gcm.notification.android_channel_id");
                    channelName = data.getString("gcm.notification.title");
                    messageBody = data.getString("gcm.notification.body");

                } else {
                    channelId = null;
                    channelName = null;
                    messageBody = null;
                }
            }

            // Defaults used when the payload lacks a key: activity 1, push 0, empty serial and
            // system id, no url, and time 0.
            String sn = "";
            int activity = 1;
            String system_id = "";
            int push = 0;
            String url = null;
            long time = 0;

            Map<String, String> data = message.getData();
            if (data != null && data.size() > 0) {

                String payload = data.get("payload");

                LogFileManager.get().putPushLog(payload);

                Logger.reset();

                // A malformed payload keeps the fields read before the failure and defaults for
                // the rest, and the notification is still shown.
                try {

                    JSONObject object = new JSONObject(payload);

                    if (object.has("sn")) {
                        sn = object.getString("sn");
                    }
                    if (object.has("system_id")) {
                        system_id = object.getString("system_id");
                    }
                    if (object.has("push")) {
                        push = object.getInt("push");
                    }
                    if (object.has("activity")) {
                        activity = object.getInt("activity");
                    }
                    if (object.has("url")) {
                        url = object.getString("url");
                    }
                    if (object.has("time")) {
                        time = object.getLong("time");
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            if (mNotificationHelper == null) {
                mNotificationHelper = new PushNotificationHelper(21);
            }
            mNotificationHelper.showNotification(getApplicationContext(), channelId, channelName, messageBody, sn, activity, system_id, push, url, time);


        } catch (Exception e) {
            LogUtils.logException(e);
            e.printStackTrace();
        }
    }
}
