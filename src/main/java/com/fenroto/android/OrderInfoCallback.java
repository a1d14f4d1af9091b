package com.fenroto.android;

import com.fenroto.android.activity.OrderInfoActivity;
import com.fenroto.xmapi.entity.XMRspBase;

/**
 * Reply to a change of an order on the OrderInfoActivity (mode 2: ending the subscription,
 * mode 4: cancelling the free trial): a successful reply goes to onSaved, anything else to
 * onFailed.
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
        if (response.isResult()) {
            activity.onSaved(response);
        } else {
            activity.onFailed(response);
        }
    }

    @Override
    public final void onFailure(String message) {
        ((OrderInfoActivity) this.presenter.view).onFailed(XMRspBase.getErrorRspBase(message));
    }
}
