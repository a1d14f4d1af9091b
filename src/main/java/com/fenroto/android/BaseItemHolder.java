/*
 * Adds nothing to BaseModel; it passes its int on to that constructor.
 */
package com.fenroto.android;

/**
 * Model base of the screens whose model only keeps their running requests (change password,
 * add device).
 */
public class BaseItemHolder extends BaseModel {

    public BaseItemHolder(int ignored) {
        super(ignored);
    }
}
