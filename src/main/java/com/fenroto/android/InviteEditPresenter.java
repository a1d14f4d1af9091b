/*
 * Binds an InviteEditView to a fresh KeyedCallbackMap built with 0.
 */
package com.fenroto.android;

/**
 * Presenter of the share edit screen.
 */
public final class InviteEditPresenter extends BasePresenter {
    public InviteEditPresenter(InviteEditView view) {
        super(view, new KeyedCallbackMap(0));
    }
}
