/*
 * Binds the reset-password view to its model through BasePresenter and adds no behaviour of its
 * own.
 */
package com.fenroto.android;

/**
 * Presenter of the reset-password screen; its requests are sent by the screen and answered
 * through ResetPasswordCallback.
 */
public final class ResetPasswordPresenter extends BasePresenter {

    public ResetPasswordPresenter(ResetPasswordView view, ResetPasswordModel model) {
        super(view, model);
    }
}
