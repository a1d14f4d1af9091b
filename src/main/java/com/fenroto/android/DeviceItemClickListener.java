/*
 * Handles clicks in two steps of adding a device, chosen by actionType, and casts the four Object
 * fields differently in each case. Type 0 handles a tap on a Bluetooth search result, and any
 * other type confirms a Wi-Fi choice made in a dialog.
 */
package com.fenroto.android;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.fenroto.xm_add_device.activity.AddDeviceActivity;
import com.fenroto.xm_add_device.page_view.BasePageView;
import com.fenroto.xm_add_device.page_view.StepView3BleSearch;
import com.fenroto.xm_add_device.page_view.StepView3WifiSelect;
import com.xm.ble.XMBleManager;
import com.xm.ble.data.BleDevice;

public final class DeviceItemClickListener implements View.OnClickListener {
    public final int actionType;
    public final Object owner;
    public final Object holder;
    /**
     * The meaning depends on actionType: in type 0 these are the BleDevice and the row's
     * ImageView, and otherwise they are the two strings passed on as the step result.
     */
    public final Object extraA;
    public final Object extraB;

    public DeviceItemClickListener(Object owner, Object holder, Object extraA, Object extraB, int type) {
        this.actionType = type;
        this.owner = owner;
        this.holder = holder;
        this.extraA = extraA;
        this.extraB = extraB;
    }

    @Override
    public final void onClick(View view) {
        Object extraB = this.extraB;
        Object extraA = this.extraA;
        Object holder = this.holder;
        Object owner = this.owner;
        switch (actionType) {
            case 0:
                MultiTypeAdapter adapter = (MultiTypeAdapter) owner;
                StepView3BleSearch stepView = (StepView3BleSearch) adapter.host;
                // Taps are ignored while a device is already stored as connecting, so only the
                // first tap starts a connection.
                if (stepView.connectingDevice == null) {
                    XMBleManager.getInstance().cancelScan();
                    stepView.selectedIndex = ((ViewHolder) holder).getPosition();
                    stepView.deviceAdapter.notifyDataSetChanged();
                    // After the scan stops and the tapped row is highlighted, the connect action
                    // is posted on the activity's handler with a 500 ms delay.
                    stepView.connectingDevice = (BleDevice) extraA;
                    ((AddDeviceActivity) stepView.host).uiHandler.postDelayed(new DeviceRunnable(19, adapter, (ImageView) extraB), 500L);
                }
                return;
            default:
                BasePageView page = (StepView3WifiSelect) owner;
                page.getClass();
                ((Dialog) holder).dismiss();
                // The two strings reach the activity in the order extraA, extraB, before the page
                // advances.
                String[] values = {(String) extraA, (String) extraB};
                ((AddDeviceActivity) page.host).deliverStepResult(values);
                page.goNext();
                return;
        }
    }
}
