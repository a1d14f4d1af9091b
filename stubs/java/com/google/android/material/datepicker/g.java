package com.google.android.material.datepicker;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

/**
 * Stand-in for material's obfuscated date text watcher (material 1.2.1 keeps it package-private
 * under another name): reads the date typed into a field; a date in the given format that the
 * constraints allow goes to b, anything else shows an error and calls a.
 */
public abstract class g implements TextWatcher {
    /** The field watched. */
    public final TextInputLayout a;
    /** The format dates are typed in. */
    public final DateFormat b;
    /** Which dates are allowed. */
    public final CalendarConstraints c;
    /** Error shown for a date that is not allowed; %s is the date. */
    public final String d;
    /** The format, as shown to the user. */
    public final String formatHint;

    public g(String formatHint, DateFormat dateFormat, TextInputLayout textInputLayout, CalendarConstraints constraints) {
        this.formatHint = formatHint;
        this.b = dateFormat;
        this.a = textInputLayout;
        this.c = constraints;
        this.d = textInputLayout.getContext().getString(com.google.android.material.R.string.mtrl_picker_out_of_range);
    }

    /** Told when the text is not an allowed date. */
    public void a() {
    }

    /** Told the allowed date typed, or null when the field is empty. */
    public abstract void b(Long date);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This stub clears the error and then, on a bad or disallowed date, sets the error and
        // calls a() at once. The library's watcher posts those steps after about a second, and
        // drops the pending one when the text changes again.
        this.a.setError(null);
        if (TextUtils.isEmpty(s)) {
            b(null);
            return;
        }
        try {
            Date date = this.b.parse(s.toString());
            long millis = date.getTime();
            if (this.c.getDateValidator().isValid(millis)) {
                b(millis);
                return;
            }
            this.a.setError(String.format(this.d, DateFormat.getDateInstance().format(date)));
        } catch (ParseException e) {
            String invalid = this.a.getContext().getString(com.google.android.material.R.string.mtrl_picker_invalid_format);
            String use = String.format(this.a.getContext().getString(com.google.android.material.R.string.mtrl_picker_invalid_format_use), this.formatHint);
            String example = String.format(this.a.getContext().getString(com.google.android.material.R.string.mtrl_picker_invalid_format_example), this.b.format(new Date()));
            this.a.setError(invalid + "\n" + use + "\n" + example);
        }
        a();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
