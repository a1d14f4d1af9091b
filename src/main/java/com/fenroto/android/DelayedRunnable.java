/*
 * The target type is checked before kind: a PlayBackActivity or a FinishLoadMoreRunnable is
 * handled whatever the kind. Only then does kind choose between posting a device list reload,
 * resetting the session, or stopping DeviceControl. value is stored by one constructor and is 0
 * otherwise.
 */
package com.fenroto.android;

import com.fenroto.xm_live_p2p1.activity.PlayBackActivity;

/**
 * Runnable keyed by kind, posted with a delay or run on the task pool:
 * 0 after leaving add-device, 3 the device list load of My Devices, both ask for a fresh device
 * list; 2 one second after the password was changed, the session ends so the user signs in again;
 * 12 DeviceControl's delayed disconnect; on a PlayBackActivity, 0 starts the pending playback
 * and 1 stops it near the end; with a value, it returns a refresh layout's spinner once
 * loading more has finished.
 */
public final class DelayedRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int value;

    /**
     * No target; only the kind-driven branches can run.
     */
    public DelayedRunnable(int kind) {
        this(kind, null);
    }

    public DelayedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.value = 0;
    }

    /**
     * Same as (kind, target) with the arguments swapped.
     */
    public DelayedRunnable(Object target, int kind) {
        this(kind, target);
    }

    public DelayedRunnable(int value, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        // On playback, kind 0 checks the play state, and every other kind stops playback.
        if (this.target instanceof PlayBackActivity) {
            PlayBackActivity activity = (PlayBackActivity) this.target;
            if (this.kind == 0) {
                activity.checkPlayState();
            } else {
                activity.stopPlayback();
            }
            return;
        }
        // Ends the refresh layout's loading spinner, whatever the kind.
        if (this.target instanceof FinishLoadMoreRunnable) {
            ((FinishLoadMoreRunnable) this.target).layout.closeHeaderOrFooter();
            return;
        }
        switch (this.kind) {
            case 0:
            case 3:
                EventBus.getInstance().post("bus_device_list_load");
                return;
            case 2:
                ConfigType.getInstance().reset();
                return;
            case 12:
                ((DeviceControl) this.target).stop(1);
                return;
            default:
                return;
        }
    }
}
