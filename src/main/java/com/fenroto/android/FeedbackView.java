/*
 * Callbacks of the feedback screen, one per request step; each receives an XMRspBase, which is an
 * error envelope when the request failed.
 */
package com.fenroto.android;

import com.fenroto.xmapi.entity.XMRspBase;

/**
 * View of a FeedbackPresenter (the feedback screen): the replies to asking for upload addresses,
 * to uploading one file and to sending the feedback.
 */
public interface FeedbackView extends HttpView {
    void onFileInfoResult(XMRspBase base);

    void onUploadResult(XMRspBase base);

    void onSubmitResult(XMRspBase base);
}
