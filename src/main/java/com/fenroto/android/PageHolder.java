/*
 * Carries one Bluetooth search step page in a final field that only the constructor sets.
 */
package com.fenroto.android;

import com.fenroto.xm_add_device.page_view.StepView3BleSearch;

/**
 * Holds the Bluetooth search step whose animation DeviceDialogTask stops before connecting.
 */
public final class PageHolder {
    public final StepView3BleSearch page;

    public PageHolder(StepView3BleSearch page) {
        this.page = page;
    }
}
