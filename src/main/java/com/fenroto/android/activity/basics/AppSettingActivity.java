/*
 * Shows app settings: a screenshot-type switch backed by the preference key "key_screenshot_type",
 * a switch that reflects AnimationFactory.liveVoiceEnabled, and an entry that opens
 * DeviceDisplayOrderActivity. initView must run before initData. initData sets each switch's
 * checked state before attaching its listener, so those first setChecked calls reach no listener.
 */
package com.fenroto.android.activity.basics;

import android.content.Intent;
import android.view.View;

import com.kyleduo.switchbutton.SwitchButton;
import com.fenroto.android.AnimationFactory;
import com.fenroto.android.ClickAction3;
import com.fenroto.android.PreferenceStore;
import com.fenroto.android.SettingCheckListener;
import com.fenroto.android.SwitchCheckListener;
import com.fenroto.android.activity.DeviceDisplayOrderActivity;
import com.fenroto.base_mvp.activity.BaseActivity;

public class AppSettingActivity extends BaseActivity implements View.OnClickListener {
    public SwitchButton sbExistScreenshot;
    public SwitchButton sbDebug;

    @Override
    public final int getLayoutId() {
        return 2131492898;
    }

    @Override
    public final void initData() {
        int i = PreferenceStore.getInstance().getInt(1, "key_screenshot_type");
        // Only a stored value of 1 turns the switch on.
        this.sbExistScreenshot.setChecked(i == 1);
        this.sbExistScreenshot.setOnCheckedChangeListener(new SwitchCheckListener());
        this.sbDebug.setChecked(AnimationFactory.liveVoiceEnabled);
        this.sbDebug.setOnCheckedChangeListener(new SettingCheckListener(0));
    }

    @Override
    public final void initView() {
        findViewById(2131296881).setOnClickListener(new ClickAction3(0, this));
        findViewById(2131296995).setOnClickListener(new ClickAction3(0, this));
        this.sbExistScreenshot = (SwitchButton) findViewById(2131297260);
        this.sbDebug = (SwitchButton) findViewById(2131297247);
        setCenterTitle(2131755989);
        // 0 is View.VISIBLE, so the device-order entry is always shown.
        findViewById(2131296881).setVisibility(0);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == 2131296881) {
            startActivity(new Intent(this, DeviceDisplayOrderActivity.class));
        }
    }
}
