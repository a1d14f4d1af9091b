/*
 * Static helpers over platform calls: a color looked up with no theme, a theme-aware color state
 * list taken from a Context, and a StaticLayout builder.
 */
package com.fenroto.android;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.text.StaticLayout;
import android.text.TextPaint;

public abstract class ResourceUtils {
    public static int getColorCompat(Resources resources, int colorId) {
        return resources.getColor(colorId, null);
    }

    public static ColorStateList getColorStateList(int colorId, Context context) {
        return context.getColorStateList(colorId);
    }

    public static StaticLayout.Builder obtainStaticLayoutBuilder(CharSequence sequence, int end, TextPaint paint, int width) {
        // The text always starts at index 0, so end is the exclusive end of the prefix that gets
        // laid out.
        return StaticLayout.Builder.obtain(sequence, 0, end, paint, width);
    }
}
