package com.fenroto.xm_lib_push.service;

import android.content.Context;
import android.content.Intent;

public class Action3Receiver extends ActionReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {

        // Sets the snooze choice to 5 hours (the notification's third action) before the shared
        // handler reads pushType.
        pushType = 2;

        super.onReceive(context, intent);

    }
}
