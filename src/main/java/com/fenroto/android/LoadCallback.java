/*
 * Updates FirmwareOTAUpdateActivity from one status reply. It stores the parts list, sets
 * hasPendingUpdate and isInitialized, fills the version rows, and moves updateState between 1
 * (updating), 2 and 3. onComplete then clears the loading state that the activity kept for this
 * query.
 */
package com.fenroto.android;

import android.widget.TextView;

import com.fenroto.xm_live_p2p1.activity.FirmwareOTAUpdateActivity;
import com.fenroto.xmapi.entity.XMRspBase;
import com.fenroto.xmapi.entity.XMRspDevVersion;

import java.util.List;

/**
 * Reply of the firmware state query (/v1/app/device/ota/status) of the update screen. Mode 1 shows
 * the installed and the next version of each firmware part (the first in the main rows, the second
 * in the "s" rows) and the device's update state; mode 0 (back on the screen during an update)
 * checks the update state only. Status 1 means the device is updating; an update that has stopped
 * ends in success when every part is latest, else in failure.
 */
public final class LoadCallback extends BaseCallback {
    public final FirmwareOTAUpdateActivity activity;
    public final int mode;

    public LoadCallback(FirmwareOTAUpdateActivity activity, int mode) {
        super(mode);
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onSuccess(Object obj) {
        XMRspBase rsp = (XMRspBase) obj;
        // A refused query only shows the server's message; the activity's fields keep their old
        // values.
        if (!rsp.isResult()) {
            ToastUtil.showText(rsp.getMsg());
            return;
        }
        XMRspDevVersion.PayloadDTO payload = (XMRspDevVersion.PayloadDTO) rsp.getPayload(XMRspDevVersion.PayloadDTO.class);
        if (payload == null) {
            return;
        }
        FirmwareOTAUpdateActivity activity = this.activity;
        List<XMRspDevVersion.PayloadDTO.LibraryListDTO> parts = payload.getLibrary_list();
        // Starts true, so a missing or empty parts list counts as all latest and makes
        // hasPendingUpdate false.
        boolean latest = true;
        if (parts != null) {
            activity.pendingItems = parts;
            for (int i = 0; i < parts.size(); i++) {
                XMRspDevVersion.PayloadDTO.LibraryListDTO part = parts.get(i);
                latest &= part.isLatest();
                // Only the first two parts have rows on the screen; later parts only count toward
                // latest.
                if (this.mode == 1 && i < 2) {
                    TextView now = i == 0 ? activity.tvVersionNow : activity.tvVersionSNow;
                    TextView next = i == 0 ? activity.tvVersionNew : activity.tvVersionSNew;
                    now.setText(part.getVersion());
                    // A part that is already latest shows its own version in both rows.
                    next.setText(part.isLatest() ? part.getVersion() : part.getNext_version());
                }
            }
        }
        activity.hasPendingUpdate = !latest;
        activity.isInitialized = payload.getStatus() == 1;
        // Enters state 1 once and leaves it alone while it is already set.
        if (activity.isInitialized) {
            if (activity.updateState != 1) {
                activity.setUpdateState(1);
            }
        } else if (activity.updateState == 1) {
            // Example: status 0 while updateState is 1, with one part latest and one not, gives
            // latest false and so state 3.
            activity.setUpdateState(latest ? 2 : 3);
        }
    }

    @Override
    public final void onFailure(String message) {
        ToastUtil.showText(message);
    }

    @Override
    public final void onComplete() {
        // Hides the loading dialog and resets isLoading and loadTask, the fields the screen set
        // for this query.
        AppManager.hideLoading();
        this.activity.isLoading = false;
        this.activity.loadTask = null;
    }
}
