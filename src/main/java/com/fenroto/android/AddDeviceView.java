/*
 * Lets the presenter reach the screen's activity and pass it the bound device's firmware version
 * reply.
 */
package com.fenroto.android;

import android.app.Activity;

import com.fenroto.xmapi.entity.XMRspBase;

/**
 * What AddDevicePresenter needs of the add-device screen.
 */
public interface AddDeviceView {

    Activity getActivity();

    /** The firmware version reply of the device just bound. */
    void handleOtaVersion(XMRspBase xmRspBase);
}
