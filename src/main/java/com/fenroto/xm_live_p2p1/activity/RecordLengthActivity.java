/*
 * Shows the record-length layout with a transparent title bar and centred title, and keeps no
 * state or logic of its own.
 */
package com.fenroto.xm_live_p2p1.activity;

import com.fenroto.base_mvp.activity.BaseActivity;
import com.fenroto.xm_live_p2p1.R;

public class RecordLengthActivity extends BaseActivity {
    @Override
    public final int getLayoutId() {
        return R.layout.activity_record_length;
    }

    @Override
    public final void initView() {
        setTransparentTitleBar();
        setCenterTitle(R.string.text_record_length);
    }
}
