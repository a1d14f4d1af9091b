/*
 * Closes the activity's loading dialog, then posts share_id and accept to the confirm endpoint
 * with the shared headers. accept is 1 for index 1 and 0 for any other index. The call is
 * registered as "toConfirmShare", so its JSON answer goes to an ApiResultCallback of the
 * activity's presenter.
 */
package com.fenroto.android;

import com.fenroto.android.activity.MainActivity;

import java.util.HashMap;

/**
 * Answer to the "a device was shared with you" prompt of the main screen. Item 1 accepts the
 * share and reloads the device list; item 0 puts it off. Either way the prompt closes and the next
 * invitation may be shown.
 */
public final class DialogCallback implements DialogCallback2 {
    public final MainActivity activity;
    public final long shareId;

    public DialogCallback(MainActivity activity, long shareId) {
        this.activity = activity;
        this.shareId = shareId;
    }

    public final void onItemClick(int index) {
        // Setting the field to null lets a later check see that no loading dialog is open.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
            activity.loadingDialog = null;
        }
        HashMap params = new HashMap();
        params.put("share_id", shareId);
        params.put("accept", index == 1 ? 1 : 0);
        // The activity's presenter must be an ActivityRefHolder, or this cast fails.
        ActivityRefHolder holder = (ActivityRefHolder) activity.presenter;
        HttpRequestBuilder request = HttpRequestBuilder.createPost(ActivityRefHolder.url("/v1/app/shared/user/invite/confirm"));
        request.addParams(params);
        request.addHeaders(Preconditions.buildHeaders());
        holder.model.register("toConfirmShare", request.executeJson(new ApiResultCallback(holder, 2)));
    }
}
