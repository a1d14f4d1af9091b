/*
 * Forwards the bound device's version reply to the add-device view, and drops it once the
 * presenter is released or when the reply is null.
 */
package com.fenroto.android;

import com.fenroto.xmapi.entity.XMRspBase;

/**
 * Presenter of the add-device screen. Its model holds the screen's pending requests (the version
 * request made after a bind), so they are cancelled when the screen closes.
 */
public final class AddDevicePresenter extends BasePresenter {

    public AddDevicePresenter(AddDeviceView view, ItemHolder model) {
        super(view, model);
    }

    /** Hands the version reply of the bound device to the screen. */
    public final void onDeviceVersion(XMRspBase xmRspBase) {
        // released comes from BasePresenter; the check keeps a late reply from reaching a closed
        // screen.
        if (!released && xmRspBase != null) {
            ((AddDeviceView) view).handleOtaVersion(xmRspBase);
        }
    }
}
