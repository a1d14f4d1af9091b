/*
 * Runs the step where the user picks the Wi-Fi network the BLE device should join. On show it
 * requests location and Wi-Fi permissions and builds the network list adapter, or empties it on
 * later shows. Only when wifiScanEnabled was set beforehand does it start the BLE service, post a
 * WifiScanTask after 200 ms, spin a loading image and arm a 20 s timeout. The flag is then
 * cleared, so a later show scans again only if it is set true anew. Clicks on the phone's network
 * or on manual entry lead to showWifiEdit, which fills and opens the activity's shared edit panel;
 * the not-found text opens a help dialog. getSSID and getCurrentSsid read the network the phone is
 * connected to.
 */
package com.fenroto.xm_add_device.page_view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenroto.android.AppConfig;
import com.fenroto.android.DelegateListener;
import com.fenroto.android.DensityUtils;
import com.fenroto.android.DismissDialogListener;
import com.fenroto.android.EditPanelController;
import com.fenroto.android.Logger;
import com.fenroto.android.Marker3;
import com.fenroto.android.NavClickListener;
import com.fenroto.android.RequestCallback;
import com.fenroto.android.StringUtils;
import com.fenroto.android.TimeoutTask;
import com.fenroto.android.ToastUtil;
import com.fenroto.android.WifiListAdapter;
import com.fenroto.android.WifiListener;
import com.fenroto.android.WifiScanTask;
import com.fenroto.xm_add_device.R;
import com.fenroto.xm_add_device.activity.AddDeviceActivity;
import com.fenroto.xm_mqtt.bean.XmLogBean;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xm.ble.XMBleManager;
import com.xm.ble.data.BleDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import org.json.JSONObject;

public class StepView5BleConnectWifi extends BasePageView implements View.OnClickListener {
    public static final int INITIAL_VALUE = 0;
    public RecyclerView wifiRecyclerView;
    /**
     * Set true in onShow and false in onHide.
     */
    public boolean scanning;
    public int currentStep;
    /**
     * Cleared in onShow when the adapter already exists; never assigned in this class.
     */
    public ArrayList wifiList;
    public WifiListAdapter wifiAdapter;
    public WifiScanTask wifiScanRunnable;
    public TimeoutTask timeoutRunnable;
    public WifiListener wifiListener;
    public LinearLayout wifiListLayout;
    /**
     * Refreshed from getSSID whenever the page becomes visible.
     */
    public String currentSsid;
    public BleDevice bleDevice;
    public ImageView loadingImage;
    public boolean scanStarted;
    public TimeoutTask wifiTimeoutRunnable;
    public TextView phoneWifiText;
    /**
     * One-shot flag: onShow runs the scan branch only when it is true, then always sets it false.
     */
    public boolean wifiScanEnabled;
    public SmartRefreshLayout refreshLayout;

    public StepView5BleConnectWifi(Context context, Marker3 host, int viewType) {
        super(context, host, viewType);
    }

    @Override
    public int getLayoutId() {
        return R.layout.step_view5;
    }

    @Override
    public final void initViews() {
        phoneWifiText = (TextView) findViewById(R.id.tv_phone_wifi);
        wifiRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        loadingImage = (ImageView) findViewById(R.id.iv_loading);
        wifiListLayout = (LinearLayout) findViewById(R.id.layout_wifi);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);

        // All three targets share a NavClickListener built with code 20 and this page.
        findViewById(R.id.layout_phone_wifi).setOnClickListener(new NavClickListener(20, this));
        findViewById(R.id.bt_manually_enter).setOnClickListener(new NavClickListener(20, this));
        findViewById(R.id.tv_not_find).setOnClickListener(new NavClickListener(20, this));

        // Hidden at first; nothing in this class makes it visible.
        wifiListLayout.setVisibility(View.GONE);

        TextView recommendedRange = (TextView) findViewById(R.id.tv_select_tips);
        // Html.fromHtml renders the markup inside the tips string.
        recommendedRange.setText(Html.fromHtml(getContext().getString(R.string.text_recommended_range_tips)));

        AddDeviceActivity activity = (AddDeviceActivity) host;
        // requireNonNull throws NullPointerException right away if host is null, before any header
        // is built.
        MaterialHeader header = new MaterialHeader(Objects.requireNonNull(activity));
        header.setColorSchemeResources(com.fenroto.base_mvp.R.color.color_theme);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setRefreshFooter(new ClassicsFooter(Objects.requireNonNull(activity)));

        // Pull-to-refresh goes to a RequestCallback built with code 20 and this page; loading more
        // at the bottom is switched off.
        refreshLayout.setOnRefreshListener(new RequestCallback(20, this));
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * Returns the current SSID, or an empty string when it cannot be read. Exceptions from
     * getCurrentSsid, such as a failed cast, are printed and swallowed. Android's "<unknown ssid>"
     * placeholder, which has no quotes to strip, is also mapped to "".
     */
    @Override
    public String getSSID() {
        String SSID = null;
        try {
            SSID = getCurrentSsid((AddDeviceActivity) host);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (SSID == null || SSID.equals("<unknown ssid>")) {
            return "";
        }
        return SSID;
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
        if (host != null) {
            ((AddDeviceActivity) host).setTransparentTitleBar();
        }

        AddDeviceActivity activity = (AddDeviceActivity) host;

        // Permission results go to a DelegateListener built with code 2 and the activity.
        AppConfig.requestPermissions(activity, new DelegateListener(2, activity),
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION);

        // The first show builds the adapter and layout manager; later shows reuse them and clear
        // the old results instead.
        if (wifiAdapter == null) {
            wifiAdapter = new WifiListAdapter(this, R.layout.item_wifi);
            wifiRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            wifiRecyclerView.setAdapter(wifiAdapter);
        } else {
            wifiList.clear();
            wifiAdapter.notifyDataSetChanged();
        }

        Logger.trace();
        currentStep = 5;
        if (wifiScanEnabled) {
            XMBleManager.getInstance().startService(bleDevice, 2);

            // The scan runs 200 ms later on the activity's UI handler.
            activity.uiHandler.postDelayed(new WifiScanTask(this, 1), 200);
            loadingImage.setVisibility(View.VISIBLE);
            // Turns the image one full turn (0 to 360 degrees) about its center every 2000 ms at
            // constant speed; a repeat count of -1 is Animation.INFINITE, so it spins until
            // cleared.
            RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setDuration(2000L);
            rotateAnimation.setRepeatCount(-1);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setStartOffset(0L);
            loadingImage.startAnimation(rotateAnimation);
            // The timeout runs 20000 ms (20 s) after show, queued through the text view's post
            // mechanism.
            phoneWifiText.postDelayed(wifiTimeoutRunnable, 20000);
        }
        scanning = true;
        wifiScanEnabled = false;
        scanStarted = true;
        setTitleFromRes(R.string.text_connect_device_ble);
    }

    @Override
    public final void onHide() {
        scanning = false;

        AddDeviceActivity activity = (AddDeviceActivity) host;
        // Removes the scan and timeout tasks held in the fields so they do not run while hidden,
        // then ends any pull-to-refresh animation.
        activity.uiHandler.removeCallbacks(wifiScanRunnable);
        activity.uiHandler.removeCallbacks(timeoutRunnable);
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public final void onDetach() {
    }

    @Override
    public final void onVisibleChanged(boolean visibility) {
        // Only becoming visible refreshes currentSsid; hiding keeps the last value.
        if (!visibility) {
            return;
        }
        currentSsid = getSSID();
    }

    public void setBleDevice(BleDevice bleDevice) {
        this.bleDevice = bleDevice;
    }

    @Override
    public final void onClick(View view) {

        if (view.getId() == R.id.bt_manually_enter) {
            showWifiEdit(null);
        } else if (view.getId() == R.id.layout_phone_wifi) {
            // A Boolean true tag marks the phone's network as unusable: the text_unuse_5gwifi
            // toast is shown and no editor opens.
            if (phoneWifiText.getTag() != null && (Boolean) phoneWifiText.getTag()) {
                ToastUtil.show(R.string.text_unuse_5gwifi);
                return;
            }
            // Otherwise the editor opens with the displayed network name as the SSID.
            showWifiEdit(phoneWifiText.getText().toString());
        }else if(view.getId() == R.id.tv_not_find){
            // Same full-width bottom help dialog as the scan step, with the Wi-Fi-not-found
            // strings and a DismissDialogListener built with code 4.
            Dialog dialog = new Dialog(getContext());
            dialog.setContentView(R.layout.dialog_wifi_not_find);
            dialog.getWindow().setBackgroundDrawable(null);
            dialog.getWindow().getAttributes().width = DensityUtils.getScreenWidth(getContext());
            dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.show();
            TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
            TextView tvContext = (TextView) dialog.findViewById(R.id.tv_context);
            dialog.findViewById(R.id.bt_ok).setOnClickListener(new DismissDialogListener(dialog,4));

            tvTitle.setText(R.string.text_can_not_find_wifi);
            tvContext.setText(R.string.text_can_not_find_wifi_tips);
        }
    }


    /**
     * Configures the activity's shared edit panel. A null or empty name means manual entry: the
     * SSID field is shown and inEditMode is true. A given name means password-only entry for that
     * network. The pending password is reset to "" and pendingSsid takes wifiName; e.g.
     * showWifiEdit("Home") sets pendingSsid to "Home", hides wifiEditLayout, and formats tip1 from
     * text_wifi_password_tips with "Home".
     */
    public final void showWifiEdit(String wifiName) {
        String tip1, tip2;
        boolean isInput;

        if (TextUtils.isEmpty(wifiName)) {
            tip1 = getContext().getString(R.string.text_input_network_information);
            tip2 = getContext().getString(R.string.text_input_wifi);
            isInput = true;
        } else {
            tip2 = getContext().getString(R.string.text_input_password);
            tip1 = String.format(getContext().getString(R.string.text_wifi_password_tips), wifiName);
            isInput = false;
        }
        AddDeviceActivity activity = (AddDeviceActivity) host;
        Logger.debug("showEdit:," + tip1 + "," + tip2 + "," + isInput + "," + wifiName);
        activity.pendingPassword = "";
        activity.pendingSsid = wifiName;
        activity.inEditMode = isInput;
        activity.tip1Text.setText(tip1);
        activity.tip2Text.setText(tip2);
        activity.textEdit.setText("");
        activity.textEdit.setEnabled(true);
        activity.wifiEditLayout.setVisibility(isInput ? View.VISIBLE : View.GONE);
        activity.wifiEditText.setText(wifiName);
        if (isInput) {
            // In manual mode the password text gets the Wi-Fi label's width; getWidth returns 0 if
            // that label has not been laid out yet.
            activity.passwordText.setWidth(activity.wifiText.getWidth());
        }
        EditPanelController editPanel = activity.editPanel;
        // show() is called only when the panel is not already showing, so repeated taps do not
        // reopen it.
        if (!editPanel.showing) {
            editPanel.show();
        }
        // A log entry recording whether the network was typed in or picked by name is submitted
        // only while the BLE manager reports a current device.
        if (XMBleManager.getInstance().getCurrentDevice() != null) {
            JSONObject xmLogBean = XmLogBean.getXmLogBean(0, "选择WiFi：" + (isInput ? "输入" +
                            "WiFi名字:" : StringUtils.concat("选择:", wifiName)),
                    XmLogBean.log_step_ble_deviceStatus, "");
            submitConfig(xmLogBean);
        }
    }

    private String getRandomCode() {
        StringBuilder builder = new StringBuilder(4);
        for (int i = 0; i < 4; i++) {
            builder.append("ABCDEFGHIJKLMNOBQRSTUVWXYZabcdefghijklmnobqrstuvwxyz01234567890"
                    .charAt(new Random().nextInt(63)));
        }
        return builder.toString();
    }

    /**
     * Starts from WifiInfo.getSSID and replaces it with the SSID of the configured network whose
     * networkId matches the connected one, then strips every double quote, so "\"Home\"" becomes
     * Home. A null result from getConfiguredNetworks skips the loop.
     */
    public static String getCurrentSsid(Activity context) {
        WifiManager myWifiManager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = myWifiManager.getConnectionInfo();
        String wifiApSsid = wifiInfo.getSSID();
        int networkId = wifiInfo.getNetworkId();
        List<WifiConfiguration> configuredNetworks = myWifiManager.getConfiguredNetworks();
        if (configuredNetworks != null) {
            for (WifiConfiguration configuredNetwork : configuredNetworks) {
                int networkId_ = configuredNetwork.networkId;
                // There is no break, so the last matching entry wins; a networkId of -1 (not
                // connected) matches no configured network.
                if (networkId_ == networkId) {
                    wifiApSsid = configuredNetwork.SSID;
                }
            }
        }
        wifiApSsid = wifiApSsid.replace("\"", "");
        return wifiApSsid;
    }
}
