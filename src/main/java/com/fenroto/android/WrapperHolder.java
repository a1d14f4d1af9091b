/*
 * Holds a single reference to a text field's end-icon delegate, so that listeners can reach it
 * later.
 */
package com.fenroto.android;

/**
 * Holds the end-icon delegate of a text field, for the listeners that detach it.
 */
public final class WrapperHolder {
    /** The DropdownPresenter, TextFieldPresenter or TextWatcherHolder. */
    public final Object delegate;

    public WrapperHolder(Object delegate) {
        this.delegate = delegate;
    }
}
