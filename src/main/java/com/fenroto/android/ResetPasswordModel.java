/*
 * Only passes size on to BaseModel's constructor; it adds nothing of its own.
 */
package com.fenroto.android;

/**
 * The keyed requests of the reset-password screen (reset, then log in).
 */
public final class ResetPasswordModel extends BaseModel {

    public ResetPasswordModel(int size) {
        super(size);
    }
}
