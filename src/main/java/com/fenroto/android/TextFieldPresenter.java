/*
 * Creates its watcher once per instance, with itself as owner.
 */
package com.fenroto.android;

/**
 * End-icon delegate of a password field: watches its text.
 */
public final class TextFieldPresenter {
    public final AutoCompleteHolder textWatcher = new AutoCompleteHolder(this);
}
