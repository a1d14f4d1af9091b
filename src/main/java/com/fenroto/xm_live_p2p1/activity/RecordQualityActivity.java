/*
 * Shows the recording quality screen: it supplies its layout and, once the views exist, makes the
 * title bar transparent and sets the centered title.
 */
package com.fenroto.xm_live_p2p1.activity;

import com.fenroto.base_mvp.activity.BaseActivity;
import com.fenroto.xm_live_p2p1.R;

/**
 * 录制质量
 */
public class RecordQualityActivity extends BaseActivity {

    @Override
    public final int getLayoutId() {
        return R.layout.activity_record_quality;
    }

    @Override
    public final void initView() {
        setTransparentTitleBar();
        setCenterTitle(R.string.text_recording_quality);
    }
}
