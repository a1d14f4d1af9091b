/*
 * Shows a single row that, when tapped, opens the chime-type picker; nothing is loaded or saved
 * here.
 */
package com.fenroto.xm_live_p2p1.activity;

import android.content.Intent;
import android.view.View;

import com.fenroto.android.ClickAction3;
import com.fenroto.base_mvp.activity.BaseActivity;
import com.fenroto.xm_live_p2p1.R;

/**
 * Chime type entry screen. Tapping the row opens
 * {@link DoorbellChimeType_ChildActivity}, where the digital or mechanical
 * chime is picked.
 */
public class DoorbellChimeTypeActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public final int getLayoutId() {
        return R.layout.activity_doorbell_chime_type;
    }

    @Override
    public final void initView() {
        this.setCenterTitle(R.string.text_doorbell_chime_type);
        setTransparentTitleBar();
        // Clicks go through ClickAction3 with code 16, which leads to this class's onClick.
        findViewById(R.id.layout_doorbell_chime_type).setOnClickListener(new ClickAction3(16, this));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout_doorbell_chime_type) {
            startActivity(new Intent(this, DoorbellChimeType_ChildActivity.class));
        }
    }
}
