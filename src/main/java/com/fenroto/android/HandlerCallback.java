/*
 * A Handler.Callback whose behaviour is chosen by kind; only kind 2 acts, and only on messages
 * whose what equals MSG_RECYCLE.
 */
package com.fenroto.android;

import android.os.Handler;
import android.os.Message;

/**
 * Main-thread message handler, by kind: 2 recycles the RecyclableResource of a message 1 (a
 * release that was posted because it arrived during another recycle).
 */
public final class HandlerCallback implements Handler.Callback {
    public static final int MSG_RECYCLE = 1;
    public final int kind;

    public HandlerCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // A message this callback does not handle returns false, so the Handler's own
        // handleMessage still receives it.
        if (this.kind == 2 && msg.what == MSG_RECYCLE) {
            ((RecyclableResource) msg.obj).recycle();
            // Returning true marks the message as consumed.
            return true;
        }
        return false;
    }
}
