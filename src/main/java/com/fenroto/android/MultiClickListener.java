/*
 * A shared click listener whose action depends on kind. Kind 0 dismisses the alarm alert, kind 3
 * and any unlisted kind hide the input method with different arguments, kind 5 shows a coming-soon
 * toast, and kinds 1 and 4 do nothing.
 */
package com.fenroto.android;

import android.view.View;

import com.fenroto.linaction.bean.AlarmsBean;
import com.fenroto.linaction.bean.AlertInfo;
import com.fenroto.xmapi.bean.DeviceDigest;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class MultiClickListener implements View.OnClickListener {

    public final int kind;

    public MultiClickListener(int i) {
        this.kind = i;
    }

    private final void onViewClickStub(View view) {
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                DeviceSession session = DeviceSession.getInstance();
                // Every stored alarm gets time -1. Only when cloudState is set is each alarm's
                // device also sent a buzzer switch with zero arguments.
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) session.alarms).entrySet()) {
                    ((AlarmsBean) entry.getValue()).time = -1;
                    if (session.cloudState != null) {
                        String serialNumber = ((AlarmsBean) entry.getValue()).sn;
                        try {
                            DeviceDigest digest = DeviceManager2.getInstance().findDigestBySn(serialNumber);
                            if (digest == null) {
                                // An alarm whose serial number has no known device digest is
                                // skipped without sending a command.
                                continue;
                            }
                            DeviceControl.getInstance().sendBuzzerSwitch(digest.getProductId(), digest.getDevice_sn(), digest.getDeviceExtend().getPlatform().getWake_key(), 0, 0L);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                ((AlertInfo) session.alertInfo).isShowAlert = false;
                return;
            }
            case 1:
                return;
            case 2:
                ClickThrottle.isFastClick(500);
                return;
            case 3:
                InputMethodUtil.hide(8, view);
                return;
            case 4:
                break;
            case 5:
                ToastUtil.showToast(R.string.xm_app_comming_soon);
                break;
            default:
                InputMethodUtil.hide(2, view);
                return;
        }
    }
}
