/*
 * A presenter that starts file uploads through FileUtils and registers each running request with
 * the model under a name.
 */
package com.fenroto.android;

/**
 * Presenter of the feedback screen: uploads the picked pictures and videos one by one to the
 * addresses the server handed out; the reply goes to the view's onUploadResult.
 */
public final class FeedbackPresenter extends HttpPresenter {
    public FeedbackPresenter(FeedbackView view, HttpModel model) {
        super(view, model);
    }

    /** Uploads the local file at path to url (a pre-signed upload address). */
    public final void uploadFile(String url, String path) {
        // Kind 3 makes the callback route the reply, or an error envelope, to onUploadResult.
        model.register("toUploadFeedbackFile", FileUtils.uploadFile(url, path, new FeedbackCallback(this, 3)));
    }
}
