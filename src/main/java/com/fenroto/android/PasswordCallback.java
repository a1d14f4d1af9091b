/*
 * Sends the response of a password request to the view held by the presenter. Both the result path
 * and the error path meet in deliver, which chooses the listener method from mode.
 */
package com.fenroto.android;

import com.fenroto.xmapi.entity.XMRspBase;

/**
 * Password requests of the password screens, by mode: 0 the reset step (to onSuccess), 2 the
 * login after a reset (to onError), 1 the password change, whose accepted answer carries the new
 * token (to onError) and whose refusal goes to onSuccess. Errors arrive as text and are wrapped
 * into an error response.
 */
public final class PasswordCallback extends ComponentBase {
    public final DefaultCacheAdapter presenter;
    public final int mode;

    public PasswordCallback(DefaultCacheAdapter presenter, int mode) {
        super(2);
        this.presenter = presenter;
        this.mode = mode;
    }

    @Override
    public final void onError(String message) {
        // Turns the error text into a response object, so every mode handles one type.
        deliver(XMRspBase.getErrorRspBase(message));
    }

    @Override
    public final void onResult(Object result) {
        deliver((XMRspBase) result);
    }

    private void deliver(XMRspBase response) {
        XMResponseListener view = (XMResponseListener) presenter.view;
        // The view is looked up at delivery time, so a presenter whose view was replaced delivers
        // to the current view. Modes other than 0 and 1, including 2, go to onError.
        switch (mode) {
            case 0:
                view.onSuccess(response);
                return;
            case 1:
                if (response.isResult()) {
                    view.onError(response);
                } else {
                    view.onSuccess(response);
                }
                return;
            default:
                view.onError(response);
                return;
        }
    }
}
