package com.fenroto.android;

import android.graphics.Typeface;

/**
 * Stands for Material's TextAppearance as the font callback uses it: d the text style, m whether
 * the font has been looked up, n the font found.
 */
public class k51 {
    public int d;
    public boolean m;
    public Typeface n;
}
