/*
 * Receives the Typeface once a font has finished loading.
 */
package com.fenroto.android;

import android.graphics.Typeface;

public interface TypefaceCallback {
    void onFontLoaded(Typeface typeface);
}
