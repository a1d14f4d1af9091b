/*
 * Routes the settings screen's HTTP replies by the kind given at construction: kind 0 handles the
 * device deletion, and any other kind handles the function-list reply. Both paths can hide the
 * loading indicator and change autoRespondState on the activity. A reply of either kind is checked
 * with isResult before anything is shown.
 */
package com.fenroto.android;

import android.app.Activity;

import com.fenroto.xm_live_p2p1.activity.SettingCameraActivity;
import com.fenroto.xmapi.bean.DeviceFunction;
import com.fenroto.xmapi.entity.XMRspBase;

/**
 * HTTP replies of the camera settings screen, keyed by kind: 0 the device was deleted (the device
 * list loads again and the screen closes with RESULT_OK, which also closes the live screen);
 * 1 the device's function list, which is cached and, when the auto-respond row was waiting for it,
 * opens that row's page.
 */
public final class SettingCameraCallback extends BaseCallback {
    public final SettingCameraActivity activity;

    public SettingCameraCallback(SettingCameraActivity activity, int kind) {
        super(kind);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        XMRspBase base = (XMRspBase) result;
        SettingCameraActivity activity = this.activity;
        if (kind == 0) {
            AppManager.hideLoading();
            if (base.isResult()) {
                EventBus.getInstance().post("bus_device_list_load");
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                ToastUtil.showText(base.getMsg());
            }
            return;
        }
        if (base.isResult()) {
            // A successful reply is cached under the device serial whatever autoRespondState is,
            // so the cache is filled even when no row is waiting.
            DeviceManager2.getInstance().putDeviceFunction(activity.ensureDeviceDigest().getDevice_sn(),
                    (DeviceFunction) base.getPayload(DeviceFunction.class));
        }
        if (activity.autoRespondState == 1) {
            AppManager.hideLoading();
            if (base.isResult()) {
                activity.openAutoRespond();
            } else {
                // On a failed reply the waiting state is cleared, so the row no longer counts as
                // waiting.
                activity.autoRespondState = 0;
                ToastUtil.showText(base.getMsg());
            }
        }
    }

    @Override
    public final void onFailure(String message) {
        // A function-list failure with no waiting row is dropped, with no toast and no change of
        // state.
        if (kind == 0 || this.activity.autoRespondState == 1) {
            AppManager.hideLoading();
            this.activity.autoRespondState = 0;
            ToastUtil.showText(message);
        }
    }
}
