/*
 * Stands in for the FCM server (Firebase Cloud Messaging), the host that gives the app its push
 * token and delivers its pushes. It finds the app's messaging service as FCM does (the service
 * declared for com.google.firebase.MESSAGING_EVENT), has it created, and hands it a new token or a
 * RemoteMessage built through firebase-messaging's public Bundle constructor from the keys FCM
 * sends: the notification block (gcm.notification.*) and the data keys (here "payload").
 */
package com.fenroto.stubs.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.robolectric.Robolectric;

import java.util.List;

public final class PushSender {
    public static final String MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    private static int nextId;

    private PushSender() {
    }

    /** The app's messaging service, created as the system does when FCM starts it. */
    @SuppressWarnings("unchecked")
    public static FirebaseMessagingService service(Context context) {
        Intent intent = new Intent(MESSAGING_EVENT).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentServices(intent, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("no service for " + MESSAGING_EVENT + " in the manifest");
        }
        try {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(found.get(0).serviceInfo.name);
            // Each call creates a fresh service that is never destroyed, whereas the system reuses
            // a running one.
            return (FirebaseMessagingService) Robolectric.buildService(type, intent).create().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** FCM gives the app instance a (new) registration token. */
    public static void newToken(Context context, String token) {
        System.out.println("[fcm] new token " + token);
        service(context).onNewToken(token);
    }

    /**
     * FCM delivers a push with a notification block (title, body, Android channel id) and the
     * data key "payload" (the JSON the cloud puts there: sn, push, activity, system_id, url, time).
     */
    public static RemoteMessage send(Context context, String title, String body, String channelId, String payload) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "fcm-local");
        bundle.putString("google.message_id", "0:" + (++nextId));
        bundle.putString("gcm.notification.e", "1");
        bundle.putString("gcm.notification.title", title);
        bundle.putString("gcm.notification.body", body);
        if (channelId != null) {
            bundle.putString("gcm.notification.android_channel_id", channelId);
        }
        if (payload != null) {
            bundle.putString("payload", payload);
        }
        RemoteMessage message = new RemoteMessage(bundle);
        System.out.println("[fcm] push " + title + " / " + body + " channel " + channelId + " payload " + payload);
        // Every push goes straight to onMessageReceived on the calling thread. FCM calls it on a
        // background thread, and while the app is in the background FCM shows a push with a
        // notification block itself instead.
        service(context).onMessageReceived(message);
        return message;
    }
}
