/*
 * Handler on the given Looper that ignores every message it handles; posted Runnables still run.
 */
package com.fenroto.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

// 在 handleMessage 的时候， 什么都不做
public final class EmptyHandler extends Handler {
    public EmptyHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message msg) {
    }
}
