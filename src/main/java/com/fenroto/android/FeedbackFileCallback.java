/*
 * Handles the server reply to a feedback-file request by starting an upload of the first local
 * path to the first returned URL. A RetryUploadTask carries the full path and URL lists.
 */
package com.fenroto.android;

import com.fenroto.xm_live_p2p1.activity.LiveActivity;
import com.fenroto.xmapi.entity.XMRspBase;
import com.fenroto.xmapi.entity.XMRspFeebackFileBen;

import java.util.List;

/**
 * 反馈文件回调。
 *
 * <p>取得返回的地址列表后，用第一个地址处理第一个文件。</p>
 */
public final class FeedbackFileCallback extends BaseCallback {
    public final LiveActivity activity;
    public final boolean isVideo;
    public final String[] paths;

    public FeedbackFileCallback(LiveActivity liveActivity, String[] strArr) {
        super(2);
        this.activity = liveActivity;
        this.isVideo = false;
        this.paths = strArr;
    }

    /**
     * Errors are ignored, so a failed request starts no upload.
     */
    @Override
    public final void onError(String str) {
    }

    @Override
    public final void onResult(Object obj) {
        XMRspBase xMRspBase = (XMRspBase) obj;
        // The payload is read only when the response reports success.
        if (xMRspBase.isResult()) {
            XMRspFeebackFileBen xMRspFeebackFileBen = (XMRspFeebackFileBen) xMRspBase.getPayload(XMRspFeebackFileBen.class);
            List<XMRspFeebackFileBen.UrlDTO> packages = xMRspFeebackFileBen.getPackages();
            // The constructor always sets isVideo to false, so the list from getPackages is the
            // one used.
            if (this.isVideo) {
                packages = xMRspFeebackFileBen.getPackage_video();
            }
            int i = LiveActivity.sLastValue;
            LiveActivity liveActivity = this.activity;
            liveActivity.getClass();
            // get(0) throws if the server returns an empty list.
            String url = packages.get(0).getUrl();
            String str = this.paths[0];
            Preconditions.uploadFile(url, str, new RetryUploadTask(liveActivity, 0, this.paths, packages));
        }
    }
}
