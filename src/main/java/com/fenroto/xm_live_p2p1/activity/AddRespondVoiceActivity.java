/*
 * Activity that only supplies the activity_add_respond_voice layout id to BaseActivity.
 */
package com.fenroto.xm_live_p2p1.activity;

import com.fenroto.base_mvp.activity.BaseActivity;
import com.fenroto.xm_live_p2p1.R;

/**
 * 监控添加语音回应
 */
public class AddRespondVoiceActivity extends BaseActivity {
    @Override
    public final int getLayoutId() {
        return R.layout.activity_add_respond_voice;
    }
}
