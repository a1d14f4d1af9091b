/*
 * One listener class serves several views of SettingCameraActivity. The kind fixed at construction
 * picks the action, and unknown kinds fall back to the screen's own onClick. A rename is sent to
 * the cloud through FileUtils with an AvatarCallback of type 4. The local digest, the name label
 * and the editor all change at once, without waiting for the answer.
 */
package com.fenroto.android;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.fenroto.xm_live_p2p1.activity.SettingCameraActivity;
import com.fenroto.xm_share.InviteMainActivity;
import com.fenroto.xmapi.bean.DeviceDigest;

import java.util.HashMap;

/**
 * Clicks of the camera settings screen: 0 a settings row (handled by the screen's onClick),
 * 1 the edit icon opens the name editor, 2 the share row opens the sharing screen, 3 cancel
 * closes the editor, 4 confirm renames the camera on the cloud (then the device list reloads)
 * and closes the editor.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final SettingCameraActivity activity;
    public final int kind;

    public ActionClickListener(SettingCameraActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        SettingCameraActivity a = activity;
        switch (kind) {
            case 1:
                a.editModeController.open();
                return;
            case 2:
                a.startActivity(new Intent(a, InviteMainActivity.class));
                return;
            case 3:
                a.editModeController.close();
                return;
            case 4: {
                String name = a.nameEditText.getText().toString().trim();
                DeviceDigest digest = a.ensureDeviceDigest();
                // trim makes a name of only spaces count as empty. A blank name, or a missing
                // device digest, leaves the editor open and sends nothing.
                if (TextUtils.isEmpty(name) || digest == null) {
                    return;
                }
                HashMap<String, Object> params = new HashMap<>();
                params.put("name", name);
                params.put("sn", digest.getDevice_sn());
                FileUtils.updateDeviceName(params, new AvatarCallback(4, a));
                digest.setDevice_name(name);
                a.deviceNameText.setText(name);
                a.editModeController.close();
                return;
            }
            default:
                a.onClick(view);
        }
    }
}
