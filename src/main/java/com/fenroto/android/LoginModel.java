/*
 * Each request is built by ApiRequests with a LoginCallback whose mode routes the answer back to
 * the given screen. BaseModel.register then keeps it under a fixed key.
 */
package com.fenroto.android;

import com.fenroto.xm_login_adorcam.activity.LoginActivity;

/**
 * Model of the login screen: the host lookup for the chosen country, then the login itself. The
 * answers go to the screen's onHostResult and onLoginResult.
 */
public final class LoginModel extends BaseModel {

    public LoginModel(int size) {
        super(size);
    }

    public final void getHost(int countryCode, LoginActivity view) {
        // Mode 0 routes the answer to onHostResult; login below uses mode 1, which routes to
        // onLoginResult.
        register("toGetHost", ApiRequests.getHost(countryCode, new LoginCallback(view, 0)));
    }

    public final void login(String email, String password, String region, LoginActivity view) {
        register("toLogin", ApiRequests.login(email, password, region, new LoginCallback(view, 1)));
    }
}
