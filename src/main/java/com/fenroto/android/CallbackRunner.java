/*
 * Runnable whose mode picks the action: mode 0 does nothing beyond a null check, and any other
 * mode reconnects the owner when DeviceControl reports no connection.
 */
package com.fenroto.android;

public final class CallbackRunner implements Runnable {
    public final int mode;
    public final ActivityRefHolder owner;

    public CallbackRunner(ActivityRefHolder activityRefHolder, int i) {
        this.mode = i;
        this.owner = activityRefHolder;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // getClass() only dereferences owner, so a null owner throws NullPointerException
                // here.
                this.owner.getClass();
                return;
            default:
                ActivityRefHolder holder = this.owner;
                holder.getClass();
                if (!DeviceControl.getInstance().isConnected()) {
                    holder.reconnect();
                    return;
                }
                return;
        }
    }
}
