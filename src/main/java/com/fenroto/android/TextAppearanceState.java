/*
 * Mutable holder with no behaviour; fontResolved starts false and font starts null.
 */
package com.fenroto.android;

import android.graphics.Typeface;

/**
 * Stands for Material's TextAppearance as the font callback uses it: textStyle the text style,
 * fontResolved whether the font has been looked up, font the font found.
 */
public class TextAppearanceState {
    public int textStyle;
    public boolean fontResolved;
    public Typeface font;
}
