/*
 * Passes size straight to BaseModel and adds nothing of its own.
 */
package com.fenroto.android;

/**
 * The keyed requests of the registration screen (host lookup, register).
 */
public final class RegisterModel extends BaseModel {

    public RegisterModel(int size) {
        super(size);
    }
}
