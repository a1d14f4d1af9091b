/*
 * Completes a rename request and updates the screen that started it, picked by mode: 0 saves a new
 * nickname for the signed-in user, 1 renames the device on the camera settings screen, and any
 * other value renames the device found during Bluetooth setup. target must be the matching edit
 * presenter, settings activity or setup page, and value holds the new name.
 */
package com.fenroto.android;

import com.fenroto.android.activity.EditTextActivity;
import com.fenroto.xm_add_device.page_view.StepView6BleConnecting;
import com.fenroto.xm_live_p2p1.activity.SettingCameraActivity;
import com.fenroto.xmapi.bean.DeviceDigest;
import com.fenroto.xmapi.entity.XMRspBase;
import com.fenroto.xmapi.entity.XmRspUserInfo;

public final class ResponseCallback2 extends BaseCallback {
    public final int mode;
    public final Object target;
    public final String value;

    public ResponseCallback2(Object target, String value, int mode) {
        super(2);
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    private final void log(String msg) {
    }

    @Override
    public void onFinish() {
        int mode = this.mode;
        switch (mode) {
            case 1:
                AppManager.hideLoading();
                return;
            case 2:
                AppManager.hideLoading();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onError(String msg) {
        int mode = this.mode;
        Object obj = this.target;
        // Mode 1 fails silently; every other mode shows the error message.
        switch (mode) {
            case 0:
                ToastUtil.showText(msg);
                EditTextPresenter presenter = (EditTextPresenter) obj;
                EditTextActivity editTextActivity = (EditTextActivity) ((ActivityHost) presenter.view);
                AppManager.hideLoading();
                return;
            case 1:
                return;
            default:
                ToastUtil.showText(msg);
                return;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        int mode = this.mode;
        Object obj2 = this.target;
        switch (mode) {
            case 0:
                if (((XMRspBase)obj).isResult()) {
                    AppManager appManager = AppManager.getInstance();
                    XmRspUserInfo userInfo = (XmRspUserInfo)UserSession.getInstance().userInfo;
                    appManager.getClass();
                    // The local name change and the save are skipped when no user info is loaded.
                    if(userInfo != null) {
                        userInfo.setNice_name(this.value);
                        // The whole updated user record is serialized to JSON and saved under
                        // "key_user_info".
                        String jsonString = Globals.DEFAULT_OPTIONS.toJson(userInfo);
                        PreferenceStore preferenceStore = PreferenceStore.getInstance();
                        preferenceStore.save(jsonString, "key_user_info");
                    }

                    // Listeners are told through "bus_update_user_info" before the edit screen
                    // closes, whether or not user info was cached.
                    EventBus.getInstance().post("bus_update_user_info");
                    EditTextPresenter presenter = (EditTextPresenter) obj2;
                    EditTextActivity editTextActivity = (EditTextActivity) ((ActivityHost) presenter.view);
                    editTextActivity.finish();
                    AppManager.hideLoading();
                } else {
                    // On a false result the screen stays open and only the loading indicator is
                    // hidden, with no message shown.
                    EditTextPresenter presenter2 = (EditTextPresenter) obj2;
                    EditTextActivity editTextActivity2 = (EditTextActivity) ((ActivityHost) presenter2.view);
                    AppManager.hideLoading();
                }
                return;
            case 1:
                if (!((XMRspBase)obj).isResult()) {
                    return;
                }
                SettingCameraActivity settingCameraActivity = (SettingCameraActivity)obj2;
                // The name is stored on the device digest first and the label is read back from
                // it; then a device list reload is requested, edit mode closes and mainPresenter
                // is cleared.
                settingCameraActivity.ensureDeviceDigest().setDevice_name(this.value);
                settingCameraActivity.deviceNameText.setText(settingCameraActivity.ensureDeviceDigest().getDevice_name());
                EventBus.getInstance().post("bus_device_list_load");
                settingCameraActivity.editModeController.close();
                settingCameraActivity.mainPresenter = null;
                return;
            default:
                if (!((XMRspBase)obj).isResult()) {
                    ToastUtil.showText(((XMRspBase)obj).getMsg());
                    return;
                }
                // The device is looked up by the setup page's serial number: if found, it is
                // renamed and the list saved, otherwise a list reload is requested; either way
                // DelayedAction 10 is posted on the success layout to run after one second.
                DeviceDigest digest = DeviceManager2.getInstance().findDigestBySn(((StepView6BleConnecting)obj2).deviceSn);

                if(digest != null) {
                    digest.setDevice_name(this.value);
                    DeviceManager2.getInstance().saveDeviceList(false);
                } else {
                    EventBus.getInstance().post("bus_device_list_load");
                }

                ((StepView6BleConnecting)obj2).successLayout.postDelayed(new DelayedAction(10, this),
                        1000L);

        }
    }
}
