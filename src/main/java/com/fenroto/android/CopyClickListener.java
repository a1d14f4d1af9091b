/*
 * Click handler for the copy icons of the device info screen; it puts one of the screen's serial
 * number texts on the clipboard.
 */
package com.fenroto.android;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.fenroto.xm_live_p2p1.R;
import com.fenroto.xm_live_p2p1.activity.DeviceInfoActivity;

/**
 * Copy icons of the device info screen (kind 6): copies the doorbell's (iv_device_copy) or the
 * base's (iv_base_copy) serial number to the clipboard.
 */
public final class CopyClickListener implements View.OnClickListener {
    public final int kind;
    public final DeviceInfoActivity activity;

    public CopyClickListener(int kind, DeviceInfoActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only iv_base_copy picks the base serial; any other clicked view, including
        // iv_device_copy, copies the device serial.
        CharSequence sn = view.getId() == R.id.iv_base_copy ? activity.baseSnText.getText() : activity.deviceSnText.getText();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // getSystemService can return null for the clipboard service; then nothing is copied and
        // the click has no visible effect.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("sn", sn));
        }
    }
}
