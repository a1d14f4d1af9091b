/*
 * One listener class serves two views of the search page, told apart by kind; any kind other than
 * 0 is treated as the scan area.
 */
package com.fenroto.android;

import android.view.View;

import com.fenroto.xm_add_device.page_view.StepView3BleSearch;

/**
 * Clicks of the BLE search page: 0 the retry button (handled by the page), 1 the scan area,
 * which starts a new search unless a device is being connected.
 */
public final class StepClickListener implements View.OnClickListener {
    public final StepView3BleSearch page;
    public final int kind;

    public StepClickListener(StepView3BleSearch page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            page.onClick(view);
            return;
        }
        // While a device is being connected the click is ignored. Otherwise the attempt count
        // restarts at 0 before setStep(1).
        if (page.connectingDevice == null) {
            page.scanAttemptCount = 0;
            page.setStep(1);
        }
    }
}
