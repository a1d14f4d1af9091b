package com.fenroto.android;

import android.graphics.Typeface;

import com.google.android.material.resources.TextAppearanceFontCallback;

/**
 * Stands for Material's TextAppearanceFontCallback: a(reason) reports a failed lookup, b(font,
 * synchronous) the font found; each hands on to the library callback.
 */
public abstract class l51 extends TextAppearanceFontCallback {
    public final void a(int reason) {
        onFontRetrievalFailed(reason);
    }

    public final void b(Typeface typeface, boolean fontResolvedSynchronously) {
        onFontRetrieved(typeface, fontResolvedSynchronously);
    }
}
