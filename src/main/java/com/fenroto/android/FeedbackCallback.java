/*
 * Routes both the results and the errors of one feedback request to the presenter's view, choosing
 * the view method by the kind given at construction.
 */
package com.fenroto.android;

import com.fenroto.xmapi.entity.XMRspBase;

/**
 * Reply of a feedback request, keyed by kind: 2 the upload addresses of the pictures and videos
 * (onFileInfoResult), 3 one file uploaded (onUploadResult), 4 the feedback sent (onSubmitResult).
 * An error reaches the view as an error envelope.
 */
public final class FeedbackCallback extends ComponentBase {
    public final FeedbackPresenter presenter;

    public FeedbackCallback(FeedbackPresenter presenter, int kind) {
        super(kind);
        this.presenter = presenter;
    }

    @Override
    public void onResult(Object result) {
        deliver((XMRspBase) result);
    }

    @Override
    public void onError(String message) {
        // An error becomes an error envelope, so the view handles failures through the same three
        // methods as results.
        deliver(XMRspBase.getErrorRspBase(message));
    }

    private void deliver(XMRspBase base) {
        // presenter.view is cast to FeedbackView, so the presenter must hold one.
        FeedbackView view = (FeedbackView) presenter.view;
        switch (kind) {
            case 2:
                view.onFileInfoResult(base);
                return;
            case 3:
                view.onUploadResult(base);
                return;
            case 4:
                view.onSubmitResult(base);
                return;
            // Any other kind, for example 0 or 1, is dropped without reaching the view.
            default:
                return;
        }
    }
}
