/*
 * Lets the user adjust the camera spotlight brightness with a seek bar and, on the special model,
 * switch between warm and cold light. initData reads the stored brightness and type from the
 * device digest into the views. Selecting a type sends a device parameter and remembers the
 * choice. The result callbacks write the new value back into the digest only when the device
 * confirms it, then refresh the views from the digest. The seek bar runs 20 below the stored
 * brightness, so every read subtracts 20 and every write adds it back.
 */
package com.fenroto.xm_live_p2p1.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenroto.android.AppManager;
import com.fenroto.android.CameraPresenter;
import com.fenroto.android.DelayedAction;
import com.fenroto.android.DensityUtils;
import com.fenroto.android.DeviceControl;
import com.fenroto.android.Logger;
import com.fenroto.android.SeekBarListener;
import com.fenroto.android.SpotlightClickListener;
import com.fenroto.android.ToastUtil;
import com.fenroto.xm_live_p2p1.R;

public class SpotlightSettingActivity extends BaseLiveActivity {

    public final static int defaultValue = 0;

    public LinearLayout rootLayout;
    public SeekBar brightnessSeekBar; //亮度
    public TextView valueText;
    public LinearLayout layout4k;
    public ImageView spotlightImage4k; //4k补光灯图片
    public ImageView spotlightWarmImage;
    public ImageView spotlightColdImage;
    /**
     * Track width in pixels and the label's left offset. Both are computed on the first
     * updateBrightness call; thumbMargin still being 0 marks them as not yet computed.
     */
    public int trackWidth, thumbMargin;
    public RelativeLayout progressbarLayout;
    public TextView progressbarText;
    public TextView minText;
    public TextView maxText;
    /**
     * Type requested by selectSpotlightType, held until onSpotlightTypeSet so the digest is
     * updated only when the device accepts it.
     */
    public int selectedType; //要设置的补光灯类型

    @Override
    public final int getLayoutId() {
        return R.layout.activity_spotlight_setting;
    }

    @Override
    public final void initData() {
        super.initData();
        setCenterTitle(R.string.text_camera_spotlight_settings);
        // Without a digest nothing below can read the device info, so the listener, progress and
        // type images are left unset.
        if (ensureDeviceDigest() == null) {
            return;
        }

        Logger.debug("=====" + ensureDeviceDigest().getDevice_info().getSpotlightBrightness());
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBarListener(3, this));
        // A stored brightness of 50 gives progress 30; onBrightnessSet adds the 20 back.
        brightnessSeekBar.setProgress(ensureDeviceDigest().getDevice_info().getSpotlightBrightness() - 20);

        valueText.postDelayed(new DelayedAction(6, this), 50);

        refreshSpotlightType();
    }

    @Override
    public final void initView() {
        super.initView();
        rootLayout = findViewById(R.id.layout_activity_root);
        valueText = findViewById(R.id.tv_value_1);
        brightnessSeekBar = findViewById(R.id.sb_brightness);

        layout4k = findViewById(R.id.layout_4k);
        spotlightImage4k = (ImageView) findViewById(R.id.iv_4k_spotlight);
        spotlightColdImage = (ImageView) findViewById(R.id.iv_4k_spotlight_cold);
        spotlightWarmImage = (ImageView) findViewById(R.id.iv_4k_spotlight_warm);
        progressbarLayout = (RelativeLayout) findViewById(R.id.layout_progressbar);
        progressbarText = (TextView) findViewById(R.id.tv_progressbar);
        minText = (TextView) findViewById(R.id.tv_min);
        maxText = (TextView) findViewById(R.id.tv_max);
        // The warm/cold block, the dark styling and the type click handlers are set up only for
        // the special model.
        layout4k.setVisibility(isSpecialModel ? View.VISIBLE : View.GONE);

        if (isSpecialModel) {
            applyDarkTheme();
            rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.c_111));
            progressbarLayout.setBackgroundResource(R.drawable.bg_spotlight_r10);

            maxText.setTextColor(Color.WHITE);
            minText.setTextColor(Color.WHITE);
            progressbarText.setTextColor(Color.WHITE);
            titleBar.getLeftImageButton().setImageResource(R.mipmap.title_back_white);


            // Cold passes 0 and warm passes 1, the same values refreshSpotlightType reads, where 1
            // means warm.
            spotlightColdImage.setOnClickListener(new SpotlightClickListener(this, 0));
            spotlightWarmImage.setOnClickListener(new SpotlightClickListener(this, 1));
        }
    }

    public final void updateBrightness(int value) {
        if (thumbMargin == 0) {
            trackWidth = DensityUtils.getScreenWidth(this) - DensityUtils.dp2px(100.0F);
            thumbMargin = DensityUtils.dp2px(20.0F);
        }
        // Shows the value as a percentage of 60, so 30 gives 50%. The label moves trackWidth/60
        // pixels per step, and that division is done in integers first. For example, a trackWidth
        // of 960 gives 16 px per step, so value 30 sits at thumbMargin + 480.
        valueText.setText( (int)(value/(float)(60) * 100)+ "%");
        valueText.setX(thumbMargin + trackWidth/(60) * value);
    }



    public final void refreshSpotlightType() {
        if (!isSpecialModel) {
            return;
        }

        // Only 1 counts as warm; any other stored value shows the cold image and selects the cold
        // button.
        int type = ensureDeviceDigest().getDevice_info().getSpotlightType();
        spotlightImage4k.setImageResource(type == 1 ? R.mipmap.icon_spotlight_type_warm : R.mipmap.icon_spotlight_type_cold);
        spotlightWarmImage.setSelected(type == 1);
        spotlightColdImage.setSelected(type != 1);
    }

    public final void selectSpotlightType(int type) {
        AppManager.showLoading(this);
        CameraPresenter cameraPresenter = (CameraPresenter) presenter;
        if (cameraPresenter.device != null) {
            DeviceControl.getInstance().sendParam(cameraPresenter.device.getProductId(), cameraPresenter.device.getDevice_sn(), cameraPresenter.getWakeKey(), 10027, "SpotlightType", type);
        }
        // Recorded here so onSpotlightTypeSet can store it in the digest if the device accepts the
        // change.
        selectedType = type;
    }

    @Override
    public final void onBrightnessSet(boolean flag) {
        AppManager.hideLoading();
        if (flag) {
            ensureDeviceDigest().getDevice_info().setSpotlightBrightness(brightnessSeekBar.getProgress() + 20);
        }
        // initData runs again either way and re-reads the digest, so a rejected change puts the
        // seek bar back at the stored value.
        initData();
    }

    @Override
    public final void onSpotlightTypeSet(boolean flag) {
        AppManager.hideLoading();
        if (flag) {
            ensureDeviceDigest().getDevice_info().setSpotlightType(selectedType);
        } else {
            ToastUtil.showToast(R.string.text_time_setup_out);
        }

        refreshSpotlightType();
    }
}
