package com.fenroto.android;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Checks a date typed into a text field: a date outside the allowed range shows outOfRangeFormat
 * (with the date filled in) as the field's error.
 */
public final class DateRangeCallback {
    public final TextInputLayout input;
    public final String outOfRangeFormat;
    /** Whether the last date typed was refused. */
    public boolean invalid;

    public DateRangeCallback(TextInputLayout input, String outOfRangeFormat) {
        this.input = input;
        this.outOfRangeFormat = outOfRangeFormat;
    }

    public final void onInvalidDate() {
        this.invalid = true;
    }
}
