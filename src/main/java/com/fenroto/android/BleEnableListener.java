package com.fenroto.android;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.fenroto.xm_add_device.page_view.StepView3BleSearch;

/**
 * Button of the "turn Bluetooth on" dialog of the BLE search page: closes the dialog and asks
 * the system to turn Bluetooth on; the page scans again when it comes back (onDetach).
 */
public final class BleEnableListener implements DialogCallback2 {
    public final StepView3BleSearch page;

    public BleEnableListener(StepView3BleSearch page) {
        this.page = page;
    }

    @Override
    public final void onItemClick(int index) {
        // The dialog is dismissed and its reference cleared, so a later tap or check cannot
        // dismiss it twice.
        if (page.bluetoothDialog != null) {
            page.bluetoothDialog.dismiss();
            page.bluetoothDialog = null;
        }
        // The flag is set before the request starts, so the page knows to scan again when it
        // returns.
        page.waitingBluetoothEnable = true;
        try {
            page.getContext().startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
