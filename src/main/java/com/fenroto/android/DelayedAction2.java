/*
 * Carries a single int to the main thread. kind selects how target is cast and what the value
 * means: an error code, a scroll offset, milliseconds, or a connection state. Several kinds reach
 * through a wrapper (StreamListener2, ItemClickListener, CodecInfo) to the screen they update.
 * Screens that may already be gone are checked with isDestroyed first.
 */
package com.fenroto.android;

import android.app.Activity;

import com.fenroto.android.activity.LikeActivity;
import com.fenroto.android.fragment.DeviceListFragment;
import com.fenroto.xm_live_p2p1.activity.LiveActivity;
import com.fenroto.xm_live_p2p1.activity.SettingCameraActivity;

/**
 * Runnable keyed by kind that carries one number to the main thread:
 * 0 a P2P connect error code for the player's screen; 1 a screen result on the device list, which
 * reloads it; 2 a scroll offset on the favourites list, which loads the next page; 3 the video
 * progress of the live screen, shown as mm:ss; 4 the MQTT connection went down (listeners are
 * told); 5 the settings guide moves on to its next step.
 */
public final class DelayedAction2 implements Runnable {
    public final int value;
    public final int kind;
    public final Object target;

    /**
     * Argument order is value, kind, target.
     */
    public DelayedAction2(int value, int kind, Object target) {
        this.value = value;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                StreamListener2 listener = (StreamListener2) this.target;
                ((PlayerHost) listener.presenter.host).onPlayError(this.value);
                return;
            }
            case 1:
                ((DeviceListFragment) this.target).loadDeviceList();
                return;
            case 2: {
                LikeActivity activity = ((ItemClickListener) this.target).activity;
                // The page is skipped when the screen was closed before the runnable ran.
                if (!activity.isDestroyed()) {
                    activity.loadMore();
                }
                return;
            }
            case 3: {
                LiveActivity activity = (LiveActivity) this.target;
                // value is in milliseconds. Example: 125000 gives 125 s, shown as "02:05".
                int seconds = this.value / 1000;
                activity.videoTimeText.setText(String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
                return;
            }
            case 4: {
                DeviceControl control = (DeviceControl) this.target;
                Object[] listeners;
                // The listeners are copied under the lock and called outside it, so a listener can
                // register or remove itself during the callback.
                synchronized (control.listeners) {
                    listeners = control.listeners.toArray();
                }
                for (Object listener : listeners) {
                    ((Listener) listener).onStateChanged(this.value == 0);
                }
                return;
            }
            case 5: {
                CodecInfo info = (CodecInfo) this.target;
                SettingCameraActivity activity = (SettingCameraActivity) info.data;
                // The guide is not shown on a destroyed screen.
                if (!((Activity) activity).isDestroyed()) {
                    activity.showGuide(2, activity.doorbellChimeLayout);
                }
                return;
            }
            default:
                return;
        }
    }
}
