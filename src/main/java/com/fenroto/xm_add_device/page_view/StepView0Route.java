/*
 * Page offering four product images. onShow sets the title and theme, drops any BLE connections
 * and sizes the images once to the screen width. Tapping the doorbell image or either camera image
 * passes a value to deliverStepResult and then advances; tapping the solar image opens a web page
 * and stays on this page.
 */
package com.fenroto.xm_add_device.page_view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenroto.android.ClickThrottle;
import com.fenroto.android.DensityUtils;
import com.fenroto.android.Marker3;
import com.fenroto.android.NavClickListener;
import com.fenroto.base_mvp.activity.WebActivity;
import com.fenroto.xm_add_device.R;
import com.fenroto.xm_add_device.activity.AddDeviceActivity;
import com.xm.ble.XMBleManager;

public class StepView0Route extends BasePageView implements View.OnClickListener {

    public ImageView doorbellImage;
    public ImageView cameraImage;
    public ImageView camera4kImage;
    public ImageView solarImage;

    /**
     * Built on the first show and shared by all four images, so later shows do not recompute their
     * size.
     */
    public LinearLayout.LayoutParams imageParams;

    public StepView0Route(Context context, Marker3 host, int indexTag) {
        super(context, host, indexTag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.step_route_view;
    }

    @Override
    public final void bindData() {
        ((AddDeviceActivity) host).applyActivityTheme();
    }

    @Override
    public final void initViews() {
        doorbellImage = findViewById(R.id.iv_doorbell_rote);
        cameraImage = findViewById(R.id.iv_camera_rote);
        camera4kImage = findViewById(R.id.iv_camera_4k_rote);
        solarImage = findViewById(R.id.iv_solar_panel);
        doorbellImage.setOnClickListener(new NavClickListener(16, this));
        cameraImage.setOnClickListener(new NavClickListener(16, this));
        camera4kImage.setOnClickListener(new NavClickListener(16, this));
        solarImage.setOnClickListener(new NavClickListener(16, this));
    }

    @Override
    public final void onShow() {
        super.onShow();
        setTitleBarText(R.string.text_add_device);
        if (host != null) {
            ((AddDeviceActivity) host).applyActivityTheme();
        }
        try {
            // Failures while disconnecting are printed and ignored, so the rest of onShow still
            // runs.
            XMBleManager.getInstance().disconnectAllDevice();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (imageParams == null) {
            imageParams = new LinearLayout.LayoutParams(0, 0);
            // Example: a 1080 px wide screen at density 3 gives 1080 − 120 = 960 px wide, and 960
            // / 1005 × 480 ≈ 458.5, truncated by the cast to 458 px high.
            imageParams.width = DensityUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(40.0F);
            // keep the 1005:480 aspect ratio
            imageParams.height = (int)(imageParams.width / 1005f * 480f);
            doorbellImage.setLayoutParams(imageParams);
            cameraImage.setLayoutParams(imageParams);
            camera4kImage.setLayoutParams(imageParams);
            solarImage.setLayoutParams(imageParams);
        }
    }

    @Override
    public final void onClick(View view) {
        // Returns early when ClickThrottle.isFastClick(500) reports a fast click, so that tap is
        // dropped here.
        if (ClickThrottle.isFastClick(500)) {
            return;
        }
        // Passes 0 for the doorbell and 1 for both camera images, each before goNext; the solar
        // image starts a WebActivity with a url extra and does not advance.
        if (view.getId() == R.id.iv_doorbell_rote) {
            ((AddDeviceActivity) host).deliverStepResult(0);
            goNext();
        } else if (view.getId() == R.id.iv_camera_rote || view.getId() == R.id.iv_camera_4k_rote) {
            ((AddDeviceActivity) host).deliverStepResult(1);
            goNext();
        } else if (view.getId() == R.id.iv_solar_panel) {
            Intent intent = new Intent(getContext(), WebActivity.class);
            intent.putExtra("url", "https://www.amazon.com/dp/B0CFL5KJTV?maas=maas_adg_AD_GROUP_ID_PLACEHOLDER_afap_abs&ref_=aa_maas&tag=maas");
            ((AddDeviceActivity) host).startActivity(intent);
        }
    }
}
