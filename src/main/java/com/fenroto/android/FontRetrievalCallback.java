package com.fenroto.android;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

public final class FontRetrievalCallback extends ResourcesCompat.FontCallback {
    public final k51 target;
    public final l51 listener;

    public FontRetrievalCallback(k51 appearance, l51 callback) {
        this.target = appearance;
        this.listener = callback;
    }

    @Override
    public void onFontRetrievalFailed(int errorCode) {
        // The flag is set on failure too, so it marks the attempt as finished, not as successful.
        this.target.m = true;
        this.listener.a(errorCode);
    }

    @Override
    public void onFontRetrieved(Typeface typeface) {
        // The style in target.d is applied to the retrieved typeface before it is stored.
        Typeface bold = Typeface.create(typeface, this.target.d);
        this.target.n = bold;
        this.target.m = true;
        this.listener.b(this.target.n, false);
    }
}
