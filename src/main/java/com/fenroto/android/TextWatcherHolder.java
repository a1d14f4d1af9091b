/*
 * Keeps a text input layout with the watcher meant for it. Both are fixed at construction, and
 * this class attaches nothing itself.
 */
package com.fenroto.android;

import com.google.android.material.textfield.TextInputLayout;

/**
 * End-icon delegate of a clearable text field: its layout shows the clear icon while there is
 * text.
 */
public final class TextWatcherHolder {
    public final TextInputLayout layout;
    public final TextWatcherAdapter textWatcher;

    public TextWatcherHolder(TextInputLayout layout, TextWatcherAdapter textWatcher) {
        this.layout = layout;
        this.textWatcher = textWatcher;
    }
}
