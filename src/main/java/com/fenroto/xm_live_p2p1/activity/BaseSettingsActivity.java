/*
 * Settings-screen base that reuses BaseLiveActivity's device lookup and listener setup, shows the
 * video settings layout under a transparent title bar, and closes itself when no device digest is
 * known after setup.
 */
package com.fenroto.xm_live_p2p1.activity;

import android.graphics.Color;
import android.view.View;

import com.fenroto.android.KeyedCallbackMap;
import com.fenroto.android.CameraPresenter;
import com.fenroto.android.PresenterFactory;
import com.fenroto.xm_live_p2p1.R;

public class BaseSettingsActivity extends BaseLiveActivity implements View.OnClickListener {

    @Override
    public void initData() {
        super.initData();
        // finish only schedules closing, so initData still returns normally to its caller.
        if (deviceDigest == null) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_settings;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setBackgroundColor(Color.TRANSPARENT);
        titleBar.setStatusBarColor(0);
    }


    /**
     * Passes 2 where BaseLiveActivity passes 1, and final prevents subclasses from changing it.
     */
    @Override
    public final CameraPresenter createPresenter() {
        return new PresenterFactory(this, new KeyedCallbackMap(0), 2);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }
}
