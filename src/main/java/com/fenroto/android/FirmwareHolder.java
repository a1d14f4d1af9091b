package com.fenroto.android;

import com.fenroto.xm_live_p2p1.activity.FirmwareOTAUpdateActivity;

/**
 * Holds the firmware update screen for a task posted on its behalf.
 */
public final class FirmwareHolder {
    public final FirmwareOTAUpdateActivity activity;

    public FirmwareHolder(FirmwareOTAUpdateActivity activity) {
        this.activity = activity;
    }
}
