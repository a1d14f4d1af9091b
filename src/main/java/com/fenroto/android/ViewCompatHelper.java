/*
 * Static pass-throughs: one builds PrecomputedText params from a paint, the other calls
 * View.requireViewById, which throws IllegalArgumentException when no matching view exists.
 */
package com.fenroto.android;

import android.text.PrecomputedText;
import android.text.TextPaint;
import android.view.View;

/**
 * Helpers for PrecomputedText and View platform APIs.
 */
public abstract class ViewCompatHelper {

    public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint paint) {
        return new PrecomputedText.Params.Builder(paint);
    }

    public static View requireViewById(int id, View view) {
        return view.requireViewById(id);
    }
}
