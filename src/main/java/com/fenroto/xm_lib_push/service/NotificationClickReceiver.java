/*
 * Handles a tap on a push notification. It reads the serial, push, activity and system id from the
 * intent, stores them in PreferenceStore, and then brings the app's registered activity forward.
 * When PushManager holds no activity, it only writes a log line. When the live screen for the same
 * serial is already on top, it does nothing more.
 */
package com.fenroto.xm_lib_push.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenroto.android.ActivityStack;
import com.fenroto.android.AnimationFactory;
import com.fenroto.android.Logger;
import com.fenroto.android.PreferenceStore;
import com.fenroto.android.PushManager;

public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {

        String sn = intent.getStringExtra("sn");
        int push = intent.getIntExtra("push", 0);
        int activity = intent.getIntExtra("activity", 1);
        String system_id = intent.getStringExtra("system_id");

        int nfId = intent.getIntExtra("nf_id", 0);

        Logger.info("Receiver sn:" + sn + " push:" + push + " activity:" + activity + " system_id:" + system_id + " nf_id:" + nfId);

        PushManager pushManager = PushManager.getInstance();

        if (pushManager.activity == null) {
            pushManager.log(0, "mActivity = null ");
        } else {

            // Skips saving and relaunching when the top activity's class name contains
            // LiveActivity and the current live serial equals the tapped one.
            if (ActivityStack.getInstance().getTopActivity() != null && ActivityStack.getInstance().getTopActivity().getClass().getName().contains("LiveActivity") && sn.equals(AnimationFactory.liveSn)) {
                return;
            }

            try {
                // Gives the store this receiver's context when none is set yet, before the puts
                // below.
                if (PreferenceStore.getInstance().context == null) {
                    PreferenceStore.getInstance().context = context;
                }
                // These are written before the activity starts so the resumed screen finds them;
                // put takes the value first and the key second.
                PreferenceStore.getInstance().put(sn, "key_camera_sn");
                PreferenceStore.getInstance().put(push, "key_push");
                PreferenceStore.getInstance().put(activity, "key_push_activity");
                PreferenceStore.getInstance().put(system_id, "key_system_id");
                // The app comes forward on that screen, whose onResume opens what the push names.
                Intent front = new Intent(context, pushManager.activity.getClass());
                front.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(front);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
