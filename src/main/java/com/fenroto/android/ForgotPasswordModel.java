/*
 * Adds nothing to BaseModel; size is passed straight to its constructor.
 */
package com.fenroto.android;

/**
 * The keyed requests of the forgot-password screen (host lookup, reset link).
 */
public final class ForgotPasswordModel extends BaseModel {

    public ForgotPasswordModel(int size) {
        super(size);
    }
}
