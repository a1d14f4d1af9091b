/*
 * Snooze action receiver that sets pushType to 1, the 2-hour choice, before running the shared
 * handler.
 */
package com.fenroto.xm_lib_push.service;

import android.content.Context;
import android.content.Intent;

public class Action2Receiver extends ActionReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        pushType = 1;
        super.onReceive(context, intent);
    }
}
