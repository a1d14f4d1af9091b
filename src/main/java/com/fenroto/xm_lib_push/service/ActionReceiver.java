/*
 * Handles a notification action button. It reads the notification id and the device serial from
 * the intent, turns the pushType chosen by a subclass into a snooze window starting now, and
 * passes that window to FileUtils.disableNotification2 for that serial. Subclasses set pushType
 * and then call this onReceive, so the field must be set before the call. After that the
 * notification is cancelled by id, and any exception is printed and swallowed.
 */
package com.fenroto.xm_lib_push.service;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.fenroto.android.ActiveDeviceHolder;
import com.fenroto.android.FileUtils;
import com.fenroto.android.Logger;
import com.fenroto.android.ResponseCallback3;
import com.xm.xm_log_lib.LogFileManager;

public class ActionReceiver extends BroadcastReceiver {

    /**
     * Defaults to 0, which selects 45 minutes; subclasses overwrite it before calling onReceive,
     * and it is read once per broadcast.
     */
    public int pushType = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            int nfId = intent.getIntExtra("nf_id", 0);
            String sn = intent.getStringExtra("sn");
            LogFileManager.get().putPushLog("nf_id:" + nfId + " sn:" + sn + "type:" + pushType);

            if (!TextUtils.isEmpty(sn)) {

                int snoozeType = pushType;

                Logger.reset();

                long start = System.currentTimeMillis();
                long end = 0;
                long duration;

                // Each branch turns minutes into milliseconds: type 1 gives 120*60*1000 =
                // 7,200,000 ms, so end is start plus two hours. The largest, 600*60*1000 =
                // 36,000,000, still fits in an int.
                if (snoozeType == 0) { // 45 min.
                    duration = 45 * 60 * 1000;
                    end = start + duration;

                } else if (snoozeType == 1) { // 2 hours
                    duration = 120 * 60 * 1000;
                    end = start + duration;

                } else if (snoozeType == 2) { // 5 hours
                    duration = 300 * 60 * 1000;
                    end = start + duration;

                } else if (snoozeType == 3) { // 8 hours
                    duration = 480 * 60 * 1000;
                    end = start + duration;

                } else if (snoozeType == 4) { // 10 hours
                    duration = 600 * 60 * 1000;
                    end = start + duration;
                } else {
                    // Any other type sends both start and end as 0 instead of a window.
                    start = 0;
                }
                // Initialises the device holder from this context when the receiver runs before
                // the holder has been set up.
                if (ActiveDeviceHolder.instance == null) {
                    ActiveDeviceHolder.init(context);
                }
                FileUtils.disableNotification2(sn, true, start, end, new ResponseCallback3() {
                            @Override
                            public void onSuccess(String data) {
                                Log.d("PushAction", "disableNotification = " + data);
                            }

                            @Override
                            public void onError(Error error) {
                                Log.d("PushAction", "disableNotification error = " + error.toString());
                            }
                        }
                );
            }

            // A missing extra yields 0, which skips cancelling.
            if (nfId != 0) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(nfId);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
