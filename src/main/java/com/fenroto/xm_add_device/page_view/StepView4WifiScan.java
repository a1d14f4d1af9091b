/*
 * Runs the Wi-Fi setup step with a GIF. It raises the activity window to full brightness while the
 * page is shown and, when hidden, restores brightness from the system setting. The confirm button
 * and the not-found text each get a NavClickListener built with code 19 and this page. onClick
 * ignores throttled taps, then either advances with goNext or opens a bottom help dialog.
 * setWifiInfo fills the wifiBean with SSID and password, plus a numeric country code looked up
 * from the CountryCodes array for the default locale. wifiBean is never created here, so it must
 * be set before setWifiInfo is called.
 */
package com.fenroto.xm_add_device.page_view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cunoraz.gifview.library.GifView;
import com.fenroto.android.ClickThrottle;
import com.fenroto.android.DensityUtils;
import com.fenroto.android.DismissDialogListener;
import com.fenroto.android.Logger;
import com.fenroto.android.Marker3;
import com.fenroto.android.NavClickListener;
import com.fenroto.xm_add_device.R;
import com.fenroto.xm_add_device.activity.AddDeviceActivity;
import com.fenroto.xm_add_device.bean.WiFiBean;

import java.util.Locale;

public class StepView4WifiScan extends BasePageView implements View.OnClickListener {
    public Button confirmButton;
    public static final int INITIAL_VALUE = 0;
    public WiFiBean wifiBean;
    public GifView gifView;
    public TextView notFoundText;

    public StepView4WifiScan(Context context, Marker3 host, int viewType) {
        super(context, host, viewType);
    }

    @Override
    public int getLayoutId() {
        return R.layout.step_wifi_connect;
    }

    @Override
    public final void initViews() {
        setTitleBarText(R.string.text_add_device);
        gifView = (GifView) this.findViewById(R.id.gif1);
        ImageView imageView = (ImageView) this.findViewById(R.id.iv_qr_code);
        this.confirmButton = (Button) this.findViewById(R.id.bt_confirm);
        notFoundText = (TextView) this.findViewById(R.id.tv_not_find);
        ProgressBar progressBar = (ProgressBar) this.findViewById(R.id.progress_bar_default);
        // INVISIBLE rather than GONE, so the bar keeps its layout space.
        progressBar.setVisibility(View.INVISIBLE);

        // Confirm starts disabled; nothing in this class enables it, and setWifiInfo disables it
        // again.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(new NavClickListener(19, this));
        notFoundText.setOnClickListener(new NavClickListener(19, this));
    }

    @Override
    public final void bindData() {
    }

    @Override
    public final void onBack() {
    }

    @Override
    public final void onShow() {
        super.onShow();
        ((AddDeviceActivity) host).setWhiteTitleBar();
        setTitleFromRes(R.string.text_wifi_connect);
        if (gifView != null && gifView.j) {
            gifView.c();
        }
        // Full brightness (1.0) applies only to this activity's window; onHide restores it.
        setAppScreenBrightness(1);
    }

    /**
     * Reads the system brightness setting, which Android stores on a 0..255 scale; on
     * SettingNotFoundException it prints the trace and returns 0.
     */
    private int getSystemBrightness() {
        int systemBrightness = 0;
        try {
            systemBrightness = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return systemBrightness;
    }

    /**
     * Clamps the value to 0..1 before writing it to the window's screenBrightness, so 1.3 becomes
     * 1 and -0.2 becomes 0; the setting overrides brightness for this window only.
     */
    private void setAppScreenBrightness(float brightness) {
        Logger.debug("setAppScreenBrightness:" + brightness);
        if (brightness < 0) {
            brightness = 0;
        } else if (brightness > 1) {
            brightness = 1;
        }
        Window window = ((AddDeviceActivity) host).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness;
        window.setAttributes(lp);
    }

    @Override
    public final void onHide() {
        if (gifView != null && !gifView.j) {
            gifView.b();
        }
        // Converts the 0..255 system value to the window's 0..1 scale, e.g. 128 / 255f ≈ 0.502.
        setAppScreenBrightness(getSystemBrightness() / 255f);
    }

    @Override
    public final void onDetach() {

    }

    @Override
    public final void onClick(View view) {
        // Returns early when ClickThrottle reports a fast click for a 500 ms window.
        if (ClickThrottle.isFastClick(500)) {
            return;
        }
        if (view.getId() == R.id.bt_confirm) {
            goNext();
        } else if (view.getId() == R.id.tv_not_find) {
            // Builds a full-width dialog anchored to the bottom with its own window animation; the
            // title and body are filled after show(), and bt_ok gets a DismissDialogListener for
            // this dialog.
            Dialog dialog = new Dialog(getContext());
            dialog.setContentView(R.layout.dialog_wifi_not_find);
            // A null background removes the default dialog frame, so only the layout's own
            // background shows.
            dialog.getWindow().setBackgroundDrawable(null);
            dialog.getWindow().getAttributes().width = DensityUtils.getScreenWidth(getContext());
            dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.show();
            TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
            TextView tvContext = (TextView) dialog.findViewById(R.id.tv_context);
            dialog.findViewById(R.id.bt_ok).setOnClickListener(new DismissDialogListener(dialog,3));

            tvTitle.setText(R.string.text_can_not_hear_didi);
            tvContext.setText(R.string.text_can_not_hear_didi_tips);
        }
    }

    /**
     * Expects index 0 to hold the SSID and index 1 the password; an array shorter than two throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setWifiInfo(String[] strings) {
        String ssid = strings[0];
        wifiBean.setSsid(ssid);
        wifiBean.setPd(strings[1]);
        if (confirmButton != null) {
            // Confirm is disabled again whenever new credentials arrive.
            confirmButton.setEnabled(false);
        }

        String countryCode = "0";
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        Resources resources = getResources();
        // Each row is "code,name" split on commas, and the trimmed second field is compared with
        // the locale's country; e.g. a row "12,AB" with locale country "AB" gives countryCode
        // "12".
        String[] countryCodesArr = resources.getStringArray(R.array.CountryCodes);
        for (int i = 0; i < countryCodesArr.length; i++) {
            String code2name = countryCodesArr[i];
            String codeAndName[] = code2name.split(",");
            if (codeAndName[1].trim().equals(country.trim())) {
                //这里就是匹配到的国家代码
                countryCode = codeAndName[0];
                // The first match wins; later rows for the same country are ignored.
                break;
            }
        }
        // When no row matches, countryCode stays "0".
        wifiBean.setC(Integer.valueOf(countryCode));
    }
}
