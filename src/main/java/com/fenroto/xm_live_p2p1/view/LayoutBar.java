/*
 * Turns the lift of a finger into a doorbell chime volume choice. On ACTION_UP or ACTION_CANCEL it
 * maps the raw X position to one of six equal slices of this layout's width and looks up that
 * slice's level in the hosting DoorbellChimeActivity. If the level differs from the current one,
 * it sends the level to the device or reports a failed setting. The registered listener must be a
 * ChimeListener whose activity is a DoorbellChimeActivity, or the casts throw ClassCastException.
 * Every event is consumed, and none is passed on to children.
 */
package com.fenroto.xm_live_p2p1.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.fenroto.android.CameraPresenter;
import com.fenroto.android.ChimeListener;
import com.fenroto.android.DeviceControl;
import com.fenroto.android.Logger;
import com.fenroto.android.ScreenHelper;
import com.fenroto.android.PlayerHost;
import com.fenroto.android.TouchUpListener;
import com.fenroto.xm_live_p2p1.activity.DoorbellChimeActivity;
import com.fenroto.xmapi.bean.DeviceDigest;

/**
 * 重写布局类 用于触摸事件
 */
public class LayoutBar extends LinearLayout {
    public TouchUpListener touchUpListener;

    public LayoutBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LayoutBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutBar(Context context) {
        super(context);
    }

    public void setOnTouchUpListener(TouchUpListener listener) {
        this.touchUpListener = listener;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP ||
                event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (touchUpListener != null) {
                // Raw screen X is compared with slices of this view's width, so the mapping lines
                // up only when the bar starts at the screen's left edge.
                int x = (int) event.getRawX();
                float w = getWidth() / 6f;
                Logger.trace();
                int index = 0;
                // Picks the last slice whose left edge is below x: a width of 600 gives slices of
                // 100, and x 250 passes 0, 100 and 200, then fails at 300, so the index is 2. An x
                // of 0 or less stays at index 0.
                for (int i = 0; i < 6; i++) {
                    if (x > i * w) {
                        index = i;
                    } else {
                        break;
                    }
                }
                // 按抬起位置切换门铃铃声音量
                ChimeListener listener = (ChimeListener) touchUpListener;
                Logger.trace();
                if (index >= 0) {
                    DoorbellChimeActivity activity = (DoorbellChimeActivity) listener.activity;
                    int[] levels = activity.volumeLevels;
                    // Slices beyond the end of the levels array are ignored.
                    if (index < levels.length) {
                        int level = levels[index];
                        if (level != activity.ringtoneVolume) {
                            DeviceDigest digest = activity.deviceDigest;
                            // Nothing is sent, and ringtoneVolume is left unchanged, when the
                            // device digest has no entries.
                            if (digest != null && digest.getList() != null && !activity.deviceDigest.getList().isEmpty()) {
                                activity.ringtoneVolume = level;
                                ScreenHelper.showLoading(activity);
                                CameraPresenter presenter = (CameraPresenter) activity.presenter;
                                int volume = activity.ringtoneVolume;
                                // When the presenter has no device, the host is told instead that
                                // setting 10802 failed.
                                if (presenter.device != null) {
                                    DeviceControl.getInstance().sendParam(presenter.device.getProductId(),
                                            presenter.device.getDevice_sn(), presenter.getWakeKey(), 10802,
                                            "ringtone_volume", volume);
                                } else {
                                    ((PlayerHost) presenter.host).onSettingsResult(10802, false, null);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Always returns true without calling super, so child views never receive touch events
        // through this layout.
        return true;
    }
}
