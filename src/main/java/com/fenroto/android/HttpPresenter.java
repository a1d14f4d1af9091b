/*
 * A presenter whose requests go through ApiRequests, are registered in the model under a key, and
 * report back to the HttpView.
 */
package com.fenroto.android;

import com.fenroto.xmapi.entity.XMRspBase;

import java.util.HashMap;

/**
 * Presenter of the plain HTTP screens (HttpActivity): holds the screen as its HttpView and the
 * model of its running requests.
 */
public class HttpPresenter extends BasePresenter {
    public HttpPresenter(HttpView view, HttpModel model) {
        super(view, model);
    }

    /**
     * Saves a camera's custom recording settings (clip length and re-trigger interval, in
     * seconds); the reply goes to the view's onWriteResult.
     */
    public final void saveRecordSettings(int clipLength, int retrigger, String sn) {
        // The parameters sent are the camera serial as sn, clip_length and re_trigger.
        HashMap params = new HashMap();
        params.put("sn", sn);
        params.put("clip_length", clipLength);
        params.put("re_trigger", retrigger);
        // The view is cast once and captured, so the callback reaches the view that was held when
        // the request was made.
        final HttpView httpView = (HttpView) this.view;
        // The request is registered under "toSaveRecordSettings", the key by which the model keeps
        // it while it runs.
        model.register("toSaveRecordSettings", ApiRequests.post(ActiveDeviceHolder.getBaseUrl()
                + "/v1/app/device/custom/record/save", params, new ComponentBase(2) {
            @Override
            public void onResult(Object result) {
                httpView.onWriteResult((XMRspBase) result);
            }

            @Override
            public void onError(String message) {
                // An error message is wrapped in an error XMRspBase, so the view gets
                // onWriteResult on both success and failure.
                httpView.onWriteResult(XMRspBase.getErrorRspBase(message));
            }
        }));
    }
}
