/*
 * Success and failure both go through deliver. The view therefore gets every answer of this
 * request as one XMRspBase, on the method that type picks, whether the request worked or not.
 */
package com.fenroto.android;

import com.fenroto.xmapi.entity.XMRspBase;

/**
 * Routes an event-list answer to the view by type: 1 a page of events, 2 a deletion, 4 the days
 * that have events. A failure reaches the view as an error response.
 */
public final class LikeCallback extends BaseCallback {
    public final LikePresenter presenter;
    public final int type;

    public LikeCallback(LikePresenter presenter, int type) {
        super(2);
        this.presenter = presenter;
        this.type = type;
    }

    @Override
    public final void onSuccess(Object result) {
        deliver((XMRspBase) result);
    }

    @Override
    public final void onFailure(String message) {
        deliver(XMRspBase.getErrorRspBase(message));
    }

    private void deliver(XMRspBase response) {
        // Throws ClassCastException when the presenter's view is not a LikeView.
        LikeView view = (LikeView) presenter.view;
        switch (type) {
            case 1:
                view.onHistoryLoaded(response);
                return;
            case 2:
                view.onUnlikeResult(response);
                return;
            // Every type other than 1 and 2 lands here, not only 4.
            default:
                view.onLikeDatesLoaded(response);
                return;
        }
    }
}
