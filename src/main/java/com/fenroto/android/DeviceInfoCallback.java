/*
 * Handles a firmware version reply for DeviceInfoActivity. A successful envelope's payload is
 * parsed as a version list, stored on the activity and drawn into the doorbell or base row. The
 * update mark shows unless every entry is the latest.
 */
package com.fenroto.android;

import android.view.View;

import com.fenroto.xm_live_p2p1.activity.DeviceInfoActivity;
import com.fenroto.xmapi.entity.XMRspBase;
import com.fenroto.xmapi.entity.XMRspDevVersionV1;

import java.util.List;

/**
 * Firmware versions of the doorbell (or of its base/chime when isBase) for the device info
 * screen: shows the version label and the update mark when some part is not the latest.
 */
public final class DeviceInfoCallback extends BaseCallback {
    public final DeviceInfoActivity activity;
    public final boolean isBase;

    public DeviceInfoCallback(DeviceInfoActivity activity, boolean isBase, int kind) {
        super(kind);
        this.activity = activity;
        this.isBase = isBase;
    }

    @Override
    public void onSuccess(Object result) {
        AppManager.dismissLoading();
        // Loading is dismissed first, so a rejected reply or one that arrives after the activity
        // is destroyed still hides it; nothing is drawn into a destroyed activity.
        if (!(result instanceof XMRspBase) || !((XMRspBase) result).isResult() || activity.isDestroyed()) {
            return;
        }
        XMRspDevVersionV1 versions = (XMRspDevVersionV1) ((XMRspBase) result).getPayload(XMRspDevVersionV1.class);
        // A missing payload or list leaves the label and mark as they were.
        if (versions == null || versions.getOta_list() == null) {
            return;
        }
        List list = versions.getOta_list();
        // GONE only when allOtaLatest holds for the whole list; a single outdated part shows the
        // mark.
        int updateMark = activity.allOtaLatest(list) ? View.GONE : View.VISIBLE;
        // isBase picks which row and which stored list the reply fills; the other row is left
        // untouched.
        if (isBase) {
            activity.baseOtaList = list;
            activity.ivVersionDingdong.setText(activity.buildVersionString(list));
            activity.updateDingdongIcon.setVisibility(updateMark);
        } else {
            activity.doorbellOtaList = list;
            activity.ivVersionDoorbell.setText(activity.buildVersionString(list));
            activity.updateDoorbellIcon.setVisibility(updateMark);
        }
    }

    @Override
    public void onFailure(String message) {
        // A failure only hides loading; the labels keep their earlier text.
        AppManager.dismissLoading();
    }
}
