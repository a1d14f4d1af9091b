/*
 * Routes an API call's outcome to the owner's view. Mode 0 sends both results and errors to
 * onSuccCall, and any other mode sends them to onFailCall. An error message is first offered to
 * BasePresenter.handleCommonError. The view only receives an error response built from that
 * message when handleCommonError returns false.
 */
package com.fenroto.android;

import com.fenroto.xmapi.entity.XMRspBase;

public final class ApiCallbackAdapter extends ComponentBase {
    public final int mode;
    public final PresenterHost owner;

    public ApiCallbackAdapter(PresenterHost owner, int mode) {
        super(2);
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onError(String err) {
        switch (mode) {
            case 0: {
                if (!BasePresenter.handleCommonError(err)) {
                    ((PresenterView) owner.view).onSuccCall(XMRspBase.getErrorRspBase(err));
                }
                break;
            }
            default: {
                if (!BasePresenter.handleCommonError(err)) {
                    ((PresenterView) owner.view).onFailCall(XMRspBase.getErrorRspBase(err));
                }
                break;
            }
        }
    }

    @Override
    public void onResult(Object obj) {
        switch (mode) {
            case 0: {
                // The result object is cast to XMRspBase, so any other type throws
                // ClassCastException before the view is called.
                XMRspBase response = (XMRspBase) obj;
                ((PresenterView) owner.view).onSuccCall(response);
                break;
            }
            default: {
                XMRspBase response = (XMRspBase) obj;
                ((PresenterView) owner.view).onFailCall(response);
                break;
            }
        }
    }
}
