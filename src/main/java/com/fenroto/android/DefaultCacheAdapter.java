/*
 * Presenter that pairs a response listener with a ChangePasswordModel built from argument 0.
 */
package com.fenroto.android;

public final class DefaultCacheAdapter extends BasePresenter {

    public DefaultCacheAdapter(XMResponseListener responseListener) {
        super(responseListener, new ChangePasswordModel(0));
    }
}
