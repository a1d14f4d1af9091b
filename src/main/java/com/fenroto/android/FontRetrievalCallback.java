/*
 * Adapts asynchronous font loading to a TextAppearanceFontCallback. On success it applies
 * target.textStyle, stores the typeface on target and marks it resolved before notifying. On
 * failure it marks it resolved without a font and forwards the error code.
 */
package com.fenroto.android;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.resources.TextAppearanceFontCallback;

public final class FontRetrievalCallback extends ResourcesCompat.FontCallback {
    public final TextAppearanceState target;
    public final TextAppearanceFontCallback listener;

    public FontRetrievalCallback(TextAppearanceState appearance, TextAppearanceFontCallback callback) {
        this.target = appearance;
        this.listener = callback;
    }

    @Override
    public void onFontRetrievalFailed(int errorCode) {
        // Set on failure too, so the state counts as finished whatever the outcome.
        this.target.fontResolved = true;
        this.listener.onFontRetrievalFailed(errorCode);
    }

    @Override
    public void onFontRetrieved(Typeface typeface) {
        // The style in target.textStyle is applied to the retrieved typeface before it is stored.
        Typeface bold = Typeface.create(typeface, this.target.textStyle);
        this.target.font = bold;
        this.target.fontResolved = true;
        // The stored typeface is passed, so the listener gets the styled one; the second argument
        // is false on every success.
        this.listener.onFontRetrieved(this.target.font, false);
    }
}
