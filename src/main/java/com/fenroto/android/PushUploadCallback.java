/*
 * Receives the reply to the push upload or unregistration. Both outcomes are logged with the
 * current uploadState.
 */
package com.fenroto.android;

import com.fenroto.xmapi.entity.XMRspBase;

/**
 * Reply of the push token upload or unregistration that the main screen sends: a reply with a
 * true result marks the push state uploaded, so that it is not sent again.
 */
public final class PushUploadCallback extends ComponentBase {
    public final PushManager pushManager;

    public PushUploadCallback(PushManager pushManager) {
        super(0);
        this.pushManager = pushManager;
    }

    @Override
    public void onResult(Object result) {
        // The result must be an XMRspBase; any other type throws ClassCastException here.
        XMRspBase response = (XMRspBase) result;
        pushManager.log(1, "push upload state:" + pushManager.uploadState + " result:" + response.isResult());
        // A false result leaves isUpload as it was.
        if (response.isResult()) {
            pushManager.isUpload = true;
        }
    }

    @Override
    public void onError(String message) {
        // Errors are only logged; isUpload keeps its value.
        pushManager.log(1, "push upload state:" + pushManager.uploadState + " error:" + message);
    }
}
