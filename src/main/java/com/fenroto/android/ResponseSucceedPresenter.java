/*
 * Registers one keyed request on a new KeyedCallbackMap. resendRegister builds the resend call
 * with a LoginCallback of kind 4 for the view and files it under "toResendRegister".
 */
package com.fenroto.android;

import com.fenroto.xm_login_adorcam.activity.ResponseSucceedActivity;

/**
 * Presenter of the "check your mailbox" screen: sends the registration link once more; the
 * answer goes to the screen's onError.
 */
public final class ResponseSucceedPresenter extends BasePresenter {

    public ResponseSucceedPresenter(ResponseSucceedActivity view) {
        super(view, new KeyedCallbackMap(0));
    }

    public final void resendRegister(int subscribe, String email, String password, String name, String region) {
        model.register("toResendRegister", ApiRequests.resendRegister(subscribe, email, password, name, region, new LoginCallback(view, 4)));
    }
}
