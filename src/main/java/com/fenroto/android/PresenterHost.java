/*
 * Concrete BasePresenter tying a PresenterView to a KeyedCallbackMap; all behaviour is inherited.
 */
package com.fenroto.android;

/**
 * A presenter whose view is a PresenterView, for callbacks (ApiCallbackAdapter) that hand the
 * view a request's outcome.
 */
public class PresenterHost extends BasePresenter {
    public PresenterHost(PresenterView view, KeyedCallbackMap model) {
        super(view, model);
    }
}
