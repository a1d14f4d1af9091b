/*
 * Image view that adds nothing to AppCompatImageView beyond its three standard constructors.
 */
package com.fenroto.linaction.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Draws exactly like its base class, because neither drawing nor image setting is overridden.
 */
public class CrashEventImageView extends androidx.appcompat.widget.AppCompatImageView {

    public CrashEventImageView(@NonNull Context context) {
        super(context);
    }

    public CrashEventImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CrashEventImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
