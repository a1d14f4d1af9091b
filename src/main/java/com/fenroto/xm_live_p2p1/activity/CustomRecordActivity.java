/*
 * Lets the user view and save a camera's custom recording clip length and retrigger interval with
 * two SeekBars. initData binds the views, shows a loading indicator and posts an ActionRunnable
 * 100 ms later; onCustomRecordLoaded then fills the bars from the response payload or shows the
 * error message. onWriteResult reports a save: success sets RESULT_OK for the calling screen,
 * while failure resets the bars to the last applied values.
 */
package com.fenroto.xm_live_p2p1.activity;

import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenroto.android.ActionRunnable;
import com.fenroto.android.AppManager;
import com.fenroto.android.RecordSeekListener;
import com.fenroto.android.ToastUtil;
import com.fenroto.base_mvp.activity.HttpActivity;
import com.fenroto.xm_live_p2p1.R;
import com.fenroto.xmapi.entity.XMCustomRecordBean;
import com.fenroto.xmapi.entity.XMRspBase;

public class CustomRecordActivity extends HttpActivity {

    public SeekBar clipLengthSeekBar;
    public TextView clipLengthText;
    public SeekBar intervalSeekBar;
    public TextView intervalText;
    public String cameraSn;
    /**
     * Last values passed to applyRecordSettings; a failed write restores the bars from these two
     * fields.
     */
    public int clipLength;
    public int retriggerInterval;
    public static final int DEFAULT_VALUE;
    public float clipLengthScale;
    public float intervalScale;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void parseIntent(Intent intent) {
        cameraSn = intent.getStringExtra("key_camera_sn");
    }

    @Override
    public final void initView() {

    }

    @Override
    public final void initData() {
        // initView is empty, so all views are bound here before the delayed request runs.
        clipLengthSeekBar = findViewById(R.id.sb_clip_length);
        clipLengthText = findViewById(R.id.tv_clip);
        intervalSeekBar = findViewById(R.id.sb_retrigger_interval);
        intervalText = findViewById(R.id.tv_interval);
        setCenterTitle(R.string.text_customize_recording);
        AppManager.showLoading(this);
        // Posted through the text view after 100 ms; the loading indicator shown above is
        // dismissed in onCustomRecordLoaded or onWriteResult.
        clipLengthText.postDelayed(new ActionRunnable(12, this), 100);
    }

    public final void applyRecordSettings(int clipLength, int interval) {
        this.clipLength = clipLength;
        this.retriggerInterval = interval;
        // The listeners are attached before setProgress, so they also receive these programmatic
        // progress changes.
        clipLengthSeekBar.setOnSeekBarChangeListener(new RecordSeekListener(this, 0));
        intervalSeekBar.setOnSeekBarChangeListener(new RecordSeekListener(this, 1));
        clipLengthSeekBar.setProgress(clipLength);
        intervalSeekBar.setProgress(interval);
    }

    public final void onCustomRecordLoaded(XMRspBase response) {
        AppManager.dismissLoading();
        if (response.isResult()) {
            // The payload is parsed as XMCustomRecordBean and its clip length and retrigger values
            // are applied to the bars.
            XMCustomRecordBean recordBean = (XMCustomRecordBean) response.getPayload(XMCustomRecordBean.class);
            applyRecordSettings(recordBean.getClip_length(), recordBean.getRe_trigger());
        } else {
            ToastUtil.showText(response.getMsg());
        }
    }

    @Override
    public final void onWriteResult(XMRspBase response) {
        AppManager.dismissLoading();
        if (response.isResult()) {
            // -1 is Activity.RESULT_OK, telling the calling screen that the settings changed.
            setResult(-1);
            ToastUtil.showRes(R.string.text_save_succeed);
        } else {
            // Resets both bars to the values held in clipLength and retriggerInterval before
            // showing the device's error message.
            applyRecordSettings(clipLength, retriggerInterval);
            ToastUtil.showText(response.getMsg());
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_custom_record;
    }
}
