/*
 * Builds a form from the settings and posts it through the model under the key
 * "toSetNotifyConfig". The NotificationCallback made with kind 0 routes the reply, or an error
 * envelope, to onSetNotifyResult.
 */
package com.fenroto.android;

import java.util.HashMap;

/**
 * Presenter of the notification settings screen: saves which alerts a camera pushes (doorbell
 * call, ring, motion), what a tap on the notification opens (1 live, 2 event) and the alert
 * tones; the reply goes to the view's onSetNotifyResult.
 */
public final class NotificationPresenter extends HttpPresenter {
    public NotificationPresenter(NotificationView view, HttpModel model) {
        super(view, model);
    }

    /** A null tone leaves that tone as it is on the server. */
    public final void setNotifyConfig(String sn, int callStatus, int ringStatus, int activity, int motionStatus,
                                      String motionSound, String ringSound) {
        // The four statuses are always sent, and the two tones only when non-null. A call with
        // both tones null therefore sends sn and the four statuses, six entries in all.
        HashMap params = new HashMap();
        params.put("sn", sn);
        params.put("call_status", callStatus);
        params.put("ring_status", ringStatus);
        params.put("activity", activity);
        params.put("motion_status", motionStatus);
        if (motionSound != null) {
            params.put("motion_sound", motionSound);
        }
        if (ringSound != null) {
            params.put("ring_sound", ringSound);
        }
        // The URL is the active device's base URL followed by the fixed path.
        model.register("toSetNotifyConfig", ApiRequests.post(ActiveDeviceHolder.getBaseUrl()
                + "/v1/app/device/notify/status/set", params, new NotificationCallback(this, 0)));
    }
}
