/*
 * Marks a DropdownPresenter as changed after each edit of the watched field.
 */
package com.fenroto.android;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the text of a field with an end icon and tells its presenter the text changed.
 */
public final class AutoCompleteHolder implements TextWatcher {
    /** The DropdownPresenter or TextFieldPresenter told of changes. */
    public final Object presenter;

    public AutoCompleteHolder(Object presenter) {
        this.presenter = presenter;
    }

    /**
     * The before and during callbacks are empty; afterTextChanged handles each edit.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Any other presenter, a TextFieldPresenter included, is left untouched. Repeated edits
        // just set the same flag again.
        if (this.presenter instanceof DropdownPresenter) {
            ((DropdownPresenter) this.presenter).textChanged = true;
        }
    }
}
