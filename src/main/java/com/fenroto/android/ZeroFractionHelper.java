/*
 * A FloatAnimationListener for a FractionHost whose end value is always 0.
 */
package com.fenroto.android;

public final class ZeroFractionHelper extends FloatAnimationListener {

    public ZeroFractionHelper(FractionHost fractionHost) {
        super(fractionHost);
    }

    @Override
    public final float computeEndValue() {
        return 0.0f;
    }
}
