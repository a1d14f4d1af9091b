/*
 * Interpolates Float values through floatEvaluator and returns any result below 0.1 as exactly 0.
 */
package com.fenroto.android;

import android.animation.FloatEvaluator;
import android.animation.TypeEvaluator;

public final class ClampedFloatEvaluator implements TypeEvaluator {

    public FloatEvaluator floatEvaluator;

    @Override
    public final Object evaluate(float f, Object obj, Object obj2) {
        float evaluate = this.floatEvaluator.evaluate(f, (Float) obj, (Float) obj2);
        // Example: fraction 0.05 from 0 to 1 gives 0.05, which is returned as 0.0.
        if (evaluate < 0.1f) {
            return Float.valueOf(0.0f);
        }
        return Float.valueOf(evaluate);
    }
}
