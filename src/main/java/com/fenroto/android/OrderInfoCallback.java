/*
 * Both outcomes go to the activity held as the presenter's view. For mode 4, a reply and an error
 * envelope take the same path. For other modes, the reply's result flag picks between onSaved and
 * onFailed.
 */
package com.fenroto.android;

import com.fenroto.android.activity.OrderInfoActivity;
import com.fenroto.xmapi.entity.XMRspBase;

/**
 * Reply to a change of an order on the OrderInfoActivity (mode 2: ending the subscription,
 * mode 4: cancelling the free trial): mode 4 goes to onStatusLoaded, which closes the screen after
 * a success; for mode 2 a successful reply goes to onSaved, anything else to onFailed.
 */
public final class OrderInfoCallback extends BaseCallback {
    public final BasePresenter presenter;
    public final int mode;

    public OrderInfoCallback(BasePresenter presenter, int mode) {
        super(2);
        this.presenter = presenter;
        this.mode = mode;
    }

    @Override
    public final void onSuccess(Object result) {
        XMRspBase response = (XMRspBase) result;
        OrderInfoActivity activity = (OrderInfoActivity) this.presenter.view;
        if (mode == 4) {
            activity.onStatusLoaded(response);
        } else if (response.isResult()) {
            activity.onSaved(response);
        } else {
            activity.onFailed(response);
        }
    }

    @Override
    public final void onFailure(String message) {
        OrderInfoActivity activity = (OrderInfoActivity) this.presenter.view;
        if (mode == 4) {
            // In mode 4 even a failure goes to onStatusLoaded, which then receives the error
            // envelope.
            activity.onStatusLoaded(XMRspBase.getErrorRspBase(message));
        } else {
            activity.onFailed(XMRspBase.getErrorRspBase(message));
        }
    }
}
