/*
 * Runs on the given looper, so its view updates happen on that thread. A page posts delayed
 * messages to it, and the handler acts on the page's public fields. The type decides the cast: 2
 * means StepView3BleSearch, and any other value means StepView4BleConnect.
 */
package com.fenroto.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.fenroto.xm_add_device.R;
import com.fenroto.xm_add_device.page_view.BasePageView;
import com.fenroto.xm_add_device.page_view.StepView3BleSearch;
import com.fenroto.xm_add_device.page_view.StepView4BleConnect;
import com.xm.ble.XMBleManager;

/**
 * Timed messages of an add-device page, by type. 2 (BLE search): message 1 ends the scan window
 * (the scan stops; with nothing found the error pane and retry show), message 10 comes a second
 * after a connect started and keeps the pairing text up while it is still under way. 3 (BLE
 * connect): message 100 is a one-second tick counted in connectStep while the page connects.
 */
public final class PageHandler extends Handler {
    public final BasePageView page;
    public final int type;

    public PageHandler(BasePageView page, Looper looper, int type) {
        super(looper);
        this.page = page;
        this.type = type;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (type == 2) {
            StepView3BleSearch search = (StepView3BleSearch) page;
            if (msg.what == 1) {
                try {
                    // A failure to stop the scan is only printed, so the empty-result handling
                    // below still runs.
                    XMBleManager.getInstance().cancelScan();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The error pane shows only when the scan found nothing and no connect is under
                // way; otherwise the list stays as it is.
                if (search.deviceList.isEmpty() && search.connectingDevice == null) {
                    search.recyclerView.setVisibility(View.GONE);
                    search.scanLayout.setVisibility(View.GONE);
                    search.errorLayout.setVisibility(View.VISIBLE);
                    search.resetScanUi();
                }
            } else if (msg.what == 10) {
                // The pairing text appears only while a connect is pending and not yet
                // established.
                if (search.connectingDevice != null && !XMBleManager.getInstance().isConnected(search.connectingDevice)) {
                    search.retryText.setText(R.string.text_bluetooth_pairing);
                }
            }
            return;
        }
        StepView4BleConnect connect = (StepView4BleConnect) page;
        // The tick re-posts itself every 1000 ms while connecting is true, so after five ticks
        // connectStep has grown by 5. Once the page clears the flag, the next tick ends the chain.
        if (msg.what == 100 && connect.connecting) {
            connect.connectStep++;
            sendEmptyMessageDelayed(100, 1000L);
        }
    }
}
