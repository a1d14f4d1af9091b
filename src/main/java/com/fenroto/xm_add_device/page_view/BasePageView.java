/*
 * Base for the step pages of the add-device flow: each subclass supplies a layout, finds its views
 * and fills them, and the base inflates that layout into itself during construction. The host is
 * cast to PageHost, and to AddDeviceActivity for title changes, moving to the next step and
 * passing config JSON on. onShow and onHide record visibility in hidden and forward it to
 * onVisibleChanged. It also resolves the current WiFi SSID, falling back to the active network's
 * extra info.
 */
package com.fenroto.xm_add_device.page_view;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.fenroto.android.Logger;
import com.fenroto.android.Marker3;
import com.fenroto.android.PageHost;
import com.fenroto.xm_add_device.activity.AddDeviceActivity;

import java.util.List;

import org.json.JSONObject;

/**
 * A step page hosted by AddDeviceActivity.
 */

public abstract class BasePageView extends RelativeLayout {

    public final Context context;
    public final PageHost host;
    /**
     * Starts true and changes only through onShow and onHide.
     */
    public boolean hidden = true;

    public int indexTag;

    public int viewType;

    /**
     * The layout is inflated before initViews looks up views, and initViews runs before bindData,
     * which reads those views. Because this runs inside super(), field initializers declared in a
     * subclass have not run yet and would overwrite anything set here once they do.
     */
    public BasePageView(Context context, Marker3 host, int indexTag) {
        super(context);
        this.host = (PageHost) host;
        this.context = getContext();
        inflate(getContext(), getLayoutId(), this);
        initViews();
        bindData();
        setIndexTag(indexTag);
    }

    public abstract int getLayoutId();
    public abstract void bindData();
    public abstract void initViews();

    public void onStepChanged(final int stepIndex) {

    }

    public void onBack() {

    }

    public void onDetach() {

    }

    public void onHide() {
        Logger.debug("onHide:" + this.getClass().getName() + " " + this.hashCode());
        hidden = true;
        onVisibleChanged(false);
    }

    public void onVisibleChanged(boolean isShow) {

    }

    public void onShow() {
        Logger.debug("onShow:" + this.getClass().getName() + " " + this.hashCode());
        hidden = false;
        onVisibleChanged(true);
    }

    /**
     * Does nothing when the host is null; any non-null host must be an AddDeviceActivity for the
     * cast.
     */
    public final void goNext() {
        final AddDeviceActivity activity = (AddDeviceActivity) host;
        if (activity != null) {
            activity.goToNextStep();
        }
    }

    /**
     * Same lookup as WifiTestActivity.getWifiSsid: the connection SSID, overridden by a matching
     * saved network, with double quotes stripped.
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

    /**
     * Never returns null: an exception from the lookup, a null result or the placeholder "<unknown
     * ssid>" becomes an empty string, and then the active network's extra info is tried. That
     * fallback is used as returned, without quote stripping, and is reset to empty if it is empty
     * or equals the same placeholder.
     */
    public String getSSID() {
        final AddDeviceActivity activity = (AddDeviceActivity) host;
        String ssid = null;
        try {
            ssid = getWifiSsid(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ssid == null || ssid.equals("<unknown ssid>")) {
            ssid = "";
        }
        if (TextUtils.isEmpty(ssid)) {
            ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                ssid = networkInfo.getExtraInfo();
            }
        }
        if (TextUtils.isEmpty(ssid) || ssid.equals("<unknown ssid>")) {
            ssid = "";
        }
        return ssid;
    }

    public void setTitleBarText(final int contentId) {
        String content = getResources().getString(contentId);
        ((AddDeviceActivity) host).setCenterTitleText(content);
    }

    /**
     * Unlike setTitleBarText(int), skips the title update when there is no host.
     */
    public final void setTitleFromRes(final int contentId) {
        String content = getResources().getString(contentId);
        if (this.host != null) {
            ((AddDeviceActivity) this.host).setCenterTitleText(content);
        }
    }

    public void setTitleBarText(final String content) {
        ((AddDeviceActivity) host).setCenterTitleText(content);
    }

    /**
     * Passes the JSON straight to AddDeviceActivity.logDeviceEvent with a null first argument; the
     * page adds nothing to it.
     */
    public final void submitConfig(JSONObject configInfo) {
        AddDeviceActivity.logDeviceEvent(null, configInfo);
    }

    public void setIndexTag(int indexTag) {
        this.indexTag = indexTag;
    }

    public int getIndexTag() {
        return indexTag;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }


}
