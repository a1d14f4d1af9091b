/*
 * Turns an Alexa server reply into a screen action. Loading is hidden first, then a failed reply
 * or an empty payload shows the message. Mode 1 updates the linked or unlinked view and clears the
 * status-check flag. Other modes set that flag and open the linking address.
 */
package com.fenroto.android;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.fenroto.android.activity.WorksWithAlexaActivity;
import com.fenroto.base_mvp.activity.WebActivity;
import com.fenroto.xmapi.entity.AlexaInfo;
import com.fenroto.xmapi.entity.XMRspBase;

/**
 * Answers of the Alexa screen, by mode: 0 the account-linking address, opened in the Alexa app
 * when it is installed, else its web fallback in the web screen (the status is checked again on
 * return); 1 the link status, which shows the linked (1) or unlinked view.
 */
public final class AlexaResponseCallback extends BaseCallback {
    public final WorksWithAlexaActivity activity;
    public final int mode;

    public AlexaResponseCallback(WorksWithAlexaActivity activity, int mode) {
        super(2);
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onSuccess(Object result) {
        AppManager.hideLoading();
        XMRspBase response = (XMRspBase) result;
        // A failed reply is treated like a missing payload, so both end at the message toast.
        AlexaInfo info = response.isResult() ? (AlexaInfo) response.getPayload(AlexaInfo.class) : null;
        if (info == null) {
            ToastUtil.show(response.getMsg());
            return;
        }
        if (mode == 1) {
            activity.shouldCheckStatus = false;
            // Any status other than 1 shows view 0.
            activity.switchView(info.getStatus() == 1 ? 1 : 0);
            return;
        }
        // Set before leaving the screen, so the status is asked for again on return.
        activity.shouldCheckStatus = true;
        if (!TextUtils.isEmpty(info.getAlexa_app_url())) {
            // startActivity throws when no app handles the address; the catch falls through to the
            // web fallback.
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getAlexa_app_url())));
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when the app address is empty or could not be opened.
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", info.getLwa_fallback_url());
        activity.startActivity(intent);
    }

    @Override
    public final void onFailure(String message) {
        AppManager.hideLoading();
        ToastUtil.show(message);
    }
}
