/*
 * Handles the taps of the add-device screen, one listener instance per control, with kind choosing
 * the action. The Wi-Fi confirm path reads the SSID and password fields and writes them into the
 * activity's pending fields. It then hides the panel, hands the pair on as the step result and
 * moves on. The other kinds forward to the connecting page, hide the panel or flip password
 * visibility.
 */
package com.fenroto.android;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.ImageView;

import com.fenroto.xm_add_device.R;
import com.fenroto.xm_add_device.activity.AddDeviceActivity;
import com.fenroto.xm_add_device.page_view.StepView6BleConnecting;

/**
 * Clicks of the add-device screen, by kind: 0 the title mail icon (feedback about a failed bind),
 * 1 cancel of the Wi-Fi panel, 2 confirm of the Wi-Fi panel, 3 the show/hide password eye.
 */
public final class AddDeviceClickListener implements View.OnClickListener {
    public final AddDeviceActivity activity;
    public final int kind;
    /**
     * Kept per instance and false at first, so the eye starts in the hidden state; only the kind 3
     * listener uses it.
     */
    public boolean passwordShown;

    public AddDeviceClickListener(AddDeviceActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        AddDeviceActivity activity = this.activity;
        switch (kind) {
            case 0:
                // The instanceof test also covers a missing page, so a tap before page 6 exists
                // does nothing.
                Object page = activity.pageMap.get(6);
                if (page instanceof StepView6BleConnecting) {
                    ((StepView6BleConnecting) page).sendFeedback();
                }
                return;
            case 1:
                activity.editPanel.hide();
                return;
            case 2:
                // In manual mode the name comes from the SSID field, otherwise it is the network
                // the panel was opened for.
                String ssid = activity.inEditMode ? activity.wifiEditText.getText().toString().trim() : activity.pendingSsid;
                String password = activity.textEdit.getText().toString();
                // isEmpty also covers a null pendingSsid; the password is not checked and may be
                // empty.
                if (TextUtils.isEmpty(ssid)) {
                    ToastUtil.show(R.string.text_input_empty);
                    return;
                }
                // Order: store the pending values, close the panel, deliver the result array of
                // SSID then password, and only then advance.
                activity.pendingSsid = ssid;
                activity.pendingPassword = password;
                activity.editPanel.hide();
                activity.deliverStepResult(new String[]{ssid, password});
                activity.goToNextStep();
                return;
            default:
                passwordShown = !passwordShown;
                activity.textEdit.setTransformationMethod(passwordShown
                        ? HideReturnsTransformationMethod.getInstance() : new PasswordTransformation());
                // Moves the cursor to the end, since swapping the transformation method redraws
                // the text.
                activity.textEdit.setSelection(activity.textEdit.getText().length());
                ((ImageView) view).setImageResource(passwordShown ? R.mipmap.edit_display : R.mipmap.edit_not_display);
                return;
        }
    }
}
