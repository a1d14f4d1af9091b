/*
 * Shows a three-row progress screen for a WiFi connection test and its final result. initView
 * finds the views, and initData hides the result widgets, creates the shared rotate animation and
 * posts a ShowStepTask with 0 to run a second later. showStep then redraws the rows and the result
 * area for a step index and status code: earlier rows are drawn as passed, the current row by its
 * status, and later rows are hidden. A failure at any row, or a non-zero status at the last row,
 * hides the animation and reveals the result icon and done button. Static helpers send log events,
 * read the current WiFi SSID and leave the screen after dropping BLE connections.
 */
package com.fenroto.xm_add_device.activity;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenroto.android.AnimationFactory;
import com.fenroto.android.AppConfig;
import com.fenroto.android.DataCallback;
import com.fenroto.android.DeviceSession;
import com.fenroto.android.DispatchRunnable2;
import com.fenroto.android.Logger;
import com.fenroto.android.DeviceControl;
import com.fenroto.android.NavClickListener;
import com.fenroto.android.ShowStepTask;
import com.fenroto.base_mvp.activity.BaseActivity;
import com.fenroto.xm_add_device.R;
import com.fenroto.xm_mqtt.bean.XmLogBean;
import com.xm.ble.XMBleManager;
import com.xm.ble.data.BleDevice;
import com.xm.xm_log_lib.LogFileManager;

import java.util.List;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class WifiTestActivity extends BaseActivity {

    public static final int DEFAULT_STEP = 0;

    public final Handler handler = new Handler();
    public DeviceSession session;
    public DispatchRunnable2 helper2;
    /**
     * The three rows use index 0 to 2 in all three arrays, which initView fills together; showStep
     * expects every slot to be set.
     */
    public final LinearLayout[] stepLayouts = new LinearLayout[3];
    public final ImageView[] stepIcons = new ImageView[3];
    public final TextView[] stepTexts = new TextView[3];
    /**
     * One animation instance is shared by every step icon, so showStep cancels it before any icon
     * is reassigned.
     */
    public RotateAnimation loadingAnimation;
    public GifDrawable gifDrawable;
    public GifImageView gifView;
    public TextView doneView;
    public TextView errorView;
    /**
     * Shown in errorView when showStep gets status -1; if it is still null at that point, the
     * error line appears empty.
     */
    public String errorMessage;
    public ImageView resultIcon;
    public final DataCallback stepListener = new DataCallback(4, this);

    @Override
    public final int getLayoutId() {
        return R.layout.activity_wifi_test;
    }

    @Override
    public final void initData() {
        setCenterTitle(R.string.text_wifi_connect_test);
        reportLog(XmLogBean.getXmLogBean(0, "WiFi测试", XmLogBean.log_step_wifi_test, "WiFi测试 step1 start"));
        doneView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        resultIcon.setVisibility(View.GONE);
        // Created only once and kept across later initData calls, because showStep cancels it
        // unconditionally and needs it non-null.
        if (loadingAnimation == null) {
            loadingAnimation = AnimationFactory.createRotateAnimation();
        }
        // Posted through doneView with a 1000 ms delay, so the ShowStepTask runs one second later
        // on the UI thread.
        doneView.postDelayed(new ShowStepTask(this, 0), 1000);
    }

    @Override
    public final void initView() {
        gifView = findViewById(R.id.gif_view);
        // The cast requires the layout to give gifView a GifDrawable.
        gifDrawable = (GifDrawable) gifView.getDrawable();

        resultIcon = findViewById(R.id.iv_result);
        doneView = findViewById(R.id.tv_done);
        errorView = findViewById(R.id.tv_error_info);

        // Relies on the three ids of each kind being consecutive in R, so the first id plus i
        // reaches rows 1, 2 and 3; reordering those resources would break the lookup.
        for (int i = 0; i < 3; i++) {
            stepLayouts[i] = findViewById(R.id.layout_wifi_test_1 + i);
            stepIcons[i] = findViewById(R.id.iv_wifi_step_1 + i);
            stepTexts[i] = findViewById(R.id.tv_wifi_step_1 + i);
        }
        doneView.setOnClickListener(new NavClickListener(28, this));
        // Device type 1 (camera) swaps the animation image, which replaces the GifDrawable captured
        // above; showStep then stops that earlier drawable, not the one on screen.
        if (AppConfig.deviceType == 1) {
            gifView.setImageResource(R.drawable.device_add_camera_search);
        }
    }

    /**
     * Drops every BLE connection first, then sets result code 1 for the caller and closes through
     * onBackPressed.
     */
    public static void exitAndDisconnect(WifiTestActivity activity) {
        XMBleManager.getInstance().disconnectAllDevice();
        activity.setResult(1);
        activity.onBackPressed();
    }

    /**
     * stepIndex runs from 0 to 2; status -1 gives the fail icon, 0 the spinning loader and 1 the
     * check, and any other value leaves the current row's icon and color as they were. For
     * example, showStep(1, 0) shows row 0 checked, row 1 spinning and hides row 2. Requires
     * initData to have created loadingAnimation.
     */
    public final void showStep(int stepIndex, int statusCode) {
        Logger.trace();
        LogFileManager.get().putOtherLog("WifiTest: toStep(" + stepIndex + "," + statusCode + ")");
        // Stops the shared spin before the icons are redrawn; only the current row with status 0
        // starts it again.
        loadingAnimation.cancel();
        for (int i = 0; i < 3; ++i) {
            if (i <= stepIndex) {
                stepLayouts[i].setVisibility(View.VISIBLE);
                if (stepIndex == i) {
                    switch (statusCode) {
                        case -1:
                            stepTexts[i].setTextColor(getResources().getColor(R.color.c_444));
                            stepIcons[i].setImageResource(R.mipmap.icon_bind_fail_tips);
                            stepIcons[i].clearAnimation();
                            continue;
                        case 0:
                            stepTexts[i].setTextColor(getResources().getColor(R.color.c_444));
                            stepIcons[i].setImageResource(R.drawable.gif_loading);
                            stepIcons[i].startAnimation(loadingAnimation);
                            continue;
                        case 1:
                            stepTexts[i].setTextColor(getResources().getColor(R.color.color_theme));
                            stepIcons[i].setImageResource(R.mipmap.icon_bind_check);
                            stepIcons[i].clearAnimation();
                            continue;
                        default:
                            continue;
                    }
                } else {
                    // Rows before the current step are drawn as passed, whatever status they
                    // showed before.
                    stepTexts[i].setTextColor(getResources().getColor(R.color.color_theme));
                    stepIcons[i].setImageResource(R.mipmap.icon_bind_check);
                    stepIcons[i].clearAnimation();
                }
            } else {
                // Rows after the current step are hidden, so a call with a lower index hides them
                // again.
                stepLayouts[i].setVisibility(View.GONE);
            }
        }
        // A failure at any row ends the test view: the fail icon, done button and error text
        // appear, and the animation is hidden.
        if (statusCode == -1) {
            resultIcon.setVisibility(View.VISIBLE);
            resultIcon.setImageResource(R.mipmap.icon_connect_fail);
            doneView.setVisibility(View.VISIBLE);
            gifView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            errorView.setText(errorMessage);
        }
        // At the last row any non-zero status finishes the test: 1 shows the success icon, and
        // every other non-zero value, including -1, shows the failure icon.
        if (stepIndex == 2 && statusCode != 0) {
            if (gifDrawable != null && gifDrawable.isRunning()) {
                gifDrawable.stop();
            }
            resultIcon.setVisibility(View.VISIBLE);
            doneView.setVisibility(View.VISIBLE);
            gifView.setVisibility(View.GONE);
            if (statusCode == 1) {
                resultIcon.setImageResource(R.mipmap.ic_account_send_succeed);
            } else {
                resultIcon.setImageResource(R.mipmap.icon_connect_fail);
            }
        }
    }

    /**
     * Sends the log bean under the current BLE device's name, or under "wifi_test" when no device
     * is current.
     */
    public static void reportLog(JSONObject logBean) {
        BleDevice device = XMBleManager.getInstance().getCurrentDevice();
        String name = device == null ? "wifi_test" : device.getName();
        DeviceControl.getInstance().sendAppOperate(null, name, logBean);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Released only when one was assigned, so closing the screen before a session exists skips
        // this.
        if (session != null) {
            session.release();
        }
    }

    /**
     * Starts from the connected network's SSID, replaces it with the SSID of the saved
     * configuration whose networkId matches (the last match wins), then strips every double quote,
     * so "\"Home\"" becomes Home. If getConfiguredNetworks returns null, the connection SSID is
     * kept.
     */
    public static String getWifiSsid(Activity activity) {
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String ssid = wifiInfo.getSSID();
        int networkId = wifiInfo.getNetworkId();
        List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
        if (configurations != null) {
            for (WifiConfiguration configuration : configurations) {
                if (configuration.networkId == networkId) {
                    ssid = configuration.SSID;
                }
            }
        }
        return ssid.replace("\"", "");
    }
}
