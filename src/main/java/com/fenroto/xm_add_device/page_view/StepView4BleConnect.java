/*
 * Shows connection progress for the add-device flow, either toward Wi-Fi or toward a BLE device,
 * chosen by the wifiConnect flag. The setters must run before onShow, because onShow reads their
 * fields to choose icons and status text. onShow schedules message 100 on the page handler and, in
 * BLE mode, posts bleConnectRunnable on the activity's UI handler. onHide undoes this: it clears
 * those messages, removes queued BLE runnables, closes a link that never finished, and stops the
 * GIF. handler, bleConnectRunnable and bleTimeoutRunnable are never assigned in this class, so
 * they must be set before onShow runs.
 */
package com.fenroto.xm_add_device.page_view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenroto.android.Cancelable;
import com.fenroto.android.DelayedRunnable;
import com.fenroto.android.Marker3;
import com.fenroto.android.PageHandler;
import com.fenroto.android.BleConnectCallback;
import com.fenroto.xm_add_device.R;
import com.fenroto.xm_add_device.activity.AddDeviceActivity;
import com.xm.ble.XMBleManager;
import com.xm.ble.data.BleDevice;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class StepView4BleConnect extends BasePageView implements View.OnClickListener {
    public BleDevice bleDevice;
    public DelayedRunnable bleTimeoutRunnable;
    /**
     * Chooses the Wi-Fi branch in onShow and onHide; when false, the BLE branch runs.
     */
    public boolean wifiConnect;
    public String bindToken;
    /**
     * Read by onShow in Wi-Fi mode and by onHide in BLE mode; cleared by setBindToken and by
     * onHide in BLE mode.
     */
    public boolean bleConnected;
    public PageHandler handler;
    public BleConnectCallback connectCallback, notifyCallback;
    /**
     * True from onShow until onHide.
     */
    public boolean connecting;
    public int connectStep;
    public Cancelable pendingTask;
    public GifImageView gifView;
    public ImageView iconImage, tipsImage;
    public TextView stateText;
    public GifDrawable gifDrawable;
    public DelayedRunnable bleConnectRunnable;

    public StepView4BleConnect(Context context, Marker3 host, int viewType) {
        super(context, host, viewType);
    }

    @Override
    public int getLayoutId() {
        return R.layout.step_view4;
    }

    @Override
    public final void initViews() {
        stateText = (TextView) findViewById(R.id.tv_connect_state);
        gifView = (GifImageView) findViewById(R.id.gif_view);
        iconImage = (ImageView) findViewById(R.id.iv_icon_type1);
        tipsImage = (ImageView) findViewById(R.id.iv_type2);
        // getDrawable may return null, which is why onShow and onHide test gifDrawable before
        // using it; a drawable of another type would throw ClassCastException here.
        gifDrawable = (GifDrawable) gifView.getDrawable();
    }

    @Override
    public final void bindData() {

    }

    @Override
    public final void onBack() {
        // Cancels the stored task if there is one and drops the reference, so a second back press
        // does nothing more.
        if (pendingTask != null) pendingTask.cancel();
        pendingTask = null;
    }

    @Override
    public final void onShow() {
        XMBleManager.getInstance().setAES(null, 10);

        setTitleBarText(R.string.text_connect_device_ble);
        ((AddDeviceActivity) host).setWhiteTitleBar();
        // Message 100 is delivered after 1000 ms unless onHide removes it first.
        handler.sendEmptyMessageDelayed(100, 1000);

        if (wifiConnect) {
            if (gifView != null) {
                iconImage.setImageResource(R.mipmap.icon_connecting_wifi);
                tipsImage.setImageResource(R.mipmap.icon_connecting_wifi_tips);
            }
            // The animation starts only while no BLE link is flagged.
            if (!bleConnected) {
                if (gifDrawable != null) {
                    gifDrawable.start();
                }
                System.currentTimeMillis();
            }
            stateText.setText(R.string.text_connect_to_wifi);
        } else {
            if (bleDevice != null) {
                ((AddDeviceActivity) host).uiHandler.postDelayed(bleConnectRunnable, 500);
            }
            if (gifView != null) {
                iconImage.setImageResource(R.mipmap.icon_connecting_ble);
                tipsImage.setImageResource(R.mipmap.icon_connecting_ble_tips);
            }
            stateText.setText(R.string.text_connect_to_device);
        }
        connecting = true;
    }

    @Override
    public final void onHide() {
        connecting = false;
        // Teardown applies only in BLE mode; in Wi-Fi mode bleConnected is left unchanged.
        if (!wifiConnect) {
            // Only an unfinished connection is torn down: both queued runnables are removed and a
            // live link is closed, so leaving the page does not leave the device connected.
            if (!bleConnected && bleDevice != null) {
                AddDeviceActivity activity = (AddDeviceActivity) host;
                activity.uiHandler.removeCallbacks(bleConnectRunnable);
                activity.uiHandler.removeCallbacks(bleTimeoutRunnable);
                if (XMBleManager.getInstance().isConnected(bleDevice)) {
                    XMBleManager.getInstance().disconnect(bleDevice);
                }
            }
            bleConnected = false;
        }
        handler.removeMessages(100);
        handler.removeMessages(101);
        if (gifDrawable != null) {
            gifDrawable.stop();
        }
    }

    public void setWifiConnect(boolean wifiConnect) {
        this.wifiConnect = wifiConnect;
    }

    /**
     * A new token also resets bleConnected, so the next onShow treats the device as not yet
     * connected.
     */
    public void setBindToken(String bindToken) {
        this.bindToken = bindToken;
        this.bleConnected = false;
    }

    public void setBleDevice(BleDevice bleDevice) {
        this.bleDevice = bleDevice;
    }

    @Override
    public final void onClick(View view) {
    }
}
