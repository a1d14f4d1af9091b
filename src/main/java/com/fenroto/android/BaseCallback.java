/*
 * Turns the three generic result hooks into named ones: a result goes first to onSuccess and then
 * to onUserInfo, with the same object.
 */
package com.fenroto.android;

/**
 * Base of the app's HTTP callbacks: a reply reaches onSuccess (and onUserInfo), an error reaches
 * onFailure, and onComplete follows either; subclasses override the hooks they need.
 */
public abstract class BaseCallback extends ComponentBase {
    /** The view or screen the reply is for, when a callback needs one beside its target. */
    public Object holder;

    public BaseCallback(int kind) {
        super(kind);
    }

    @Override
    public void onResult(Object result) {
        onSuccess(result);
        onUserInfo(result);
    }

    @Override
    public void onError(String message) {
        onFailure(message);
    }

    @Override
    public void onFinish() {
        onComplete();
    }

    public void onSuccess(Object result) {
    }

    /** The reply of a user-info request. */
    public void onUserInfo(Object result) {
    }

    public void onFailure(String message) {
    }

    public void onComplete() {
    }
}
