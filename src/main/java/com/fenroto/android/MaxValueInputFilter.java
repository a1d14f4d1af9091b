/*
 * Keeps a numeric text field at or below maxValue by rejecting any edit whose result would go over
 * it or would not parse as an int.
 */
package com.fenroto.android;

import android.text.InputFilter;
import android.text.Spanned;

public final class MaxValueInputFilter implements InputFilter {
    public final int maxValue;

    public MaxValueInputFilter(int i) {
        this.maxValue = i;
    }

    @Override // android.text.InputFilter
    public final CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
        try {
            StringBuilder sb = new StringBuilder(spanned);
            // Builds the text as it would look after the edit. With maxValue 100, typing "5" after
            // "10" gives "105", which is rejected with "". Returning null accepts the edit as
            // typed.
            sb.replace(i3, i4, charSequence.subSequence(i, i2).toString());
            if (Integer.parseInt(sb.toString()) <= this.maxValue) {
                return null;
            }
        } catch (NumberFormatException unused) {
        }
        return "";
    }
}
