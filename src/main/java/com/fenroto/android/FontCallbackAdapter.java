package com.fenroto.android;

import android.graphics.Typeface;

import com.google.android.material.resources.TextAppearanceFontCallback;

/**
 * Stands for Material's TextAppearanceFontCallback: notifyFontRetrievalFailed(reason) reports a
 * failed lookup, notifyFontRetrieved(font, synchronous) the font found; each hands on to the
 * library callback.
 */
public abstract class FontCallbackAdapter extends TextAppearanceFontCallback {
    public final void notifyFontRetrievalFailed(int reason) {
        onFontRetrievalFailed(reason);
    }

    public final void notifyFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
        onFontRetrieved(typeface, fontResolvedSynchronously);
    }
}
