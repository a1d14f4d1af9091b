/*
 * Updates one end of a RangeDateSelector from a text input. boundIndex 0 writes the selector's
 * field d, and any other index writes field e. a() stores null, b(Long) stores the given value,
 * and both then call RangeDateSelector.a with the two inputs and the callback.
 */
package com.fenroto.android;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.RangeDateSelector;
import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;

public final class RangeDateInputListener
        extends com.google.android.material.datepicker.g {
    public final int boundIndex;
    public final RangeDateSelector selector;
    public final TextInputLayout startInput;
    public final TextInputLayout endInput;
    public final ResultCallback callback;

    public RangeDateInputListener(
            RangeDateSelector rangeDateSelector,
            String pattern,
            SimpleDateFormat dateFormat,
            TextInputLayout textInputLayout,
            CalendarConstraints calendarConstraints,
            TextInputLayout startInputLayout,
            TextInputLayout endInputLayout,
            SelectionCallback resultCallback,
            int index) {
        super(pattern, dateFormat, textInputLayout, calendarConstraints);
        this.boundIndex = index;
        this.selector = rangeDateSelector;
        this.startInput = startInputLayout;
        this.endInput = endInputLayout;
        this.callback = resultCallback;
    }

    @Override
    public final void a() {
        // Case 0 falls out of the switch to the code below, which writes d. The default writes e
        // and returns early: with index 1, b(5L) sets e to 5.
        switch (this.boundIndex) {
            default: {
                this.selector.e = null;
                RangeDateSelector.a(this.selector, this.startInput, this.endInput, this.callback);
                return;
            }
            case 0:
        }
        this.selector.d = null;
        RangeDateSelector.a(this.selector, this.startInput, this.endInput, this.callback);
    }

    @Override
    public final void b(Long l) {
        switch (this.boundIndex) {
            default: {
                this.selector.e = l;
                RangeDateSelector.a(this.selector, this.startInput, this.endInput, this.callback);
                return;
            }
            case 0:
        }
        this.selector.d = l;
        RangeDateSelector.a(this.selector, this.startInput, this.endInput, this.callback);
    }
}
