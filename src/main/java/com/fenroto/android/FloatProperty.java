/*
 * Exposes one float on two animator types to the animation framework, choosing the type by kind: 7
 * means SpinnerAnimator, and any other value means LinearIndeterminateDrawable. get returns the
 * stored fraction. set stores it, derives the segment positions from it and invalidates the owning
 * drawable.
 */
package com.fenroto.android;

import android.util.Property;

/**
 * The animation fraction of a progress animator, keyed by kind: 7 a SpinnerAnimator, 8 a
 * LinearIndeterminateDrawable. Setting it moves the segments and redraws.
 */
public final class FloatProperty extends Property<Object, Float> {
    public final int kind;

    public FloatProperty(Class<Float> type, String name, int kind) {
        super(type, name);
        this.kind = kind;
    }

    @Override
    public Float get(Object object) {
        switch (kind) {
            case 7:
                // The cast throws ClassCastException when the object does not match the kind.
                return ((SpinnerAnimator) object).fraction;
            default:
                return ((LinearIndeterminateDrawable) object).progress;
        }
    }

    @Override
    public void set(Object object, Float value) {
        float fraction = value;
        switch (kind) {
            case 7: {
                SpinnerAnimator animator = (SpinnerAnimator) object;
                animator.fraction = fraction;
                // Three segments end to end: the first from 0, the last to 1, the two joins moving
                // along the track half a cycle apart.
                float[] positions = animator.segmentPositions;
                positions[0] = 0.0f;
                // With a linear interpolator and fraction 0.3, the six positions are 0, 0.3, 0.3,
                // 0.8, 0.8, 1.
                positions[1] = positions[2] = animator.interpolator.getInterpolation(fraction);
                // fraction + 0.5 is capped at 1, so the interpolator never receives input past 1.
                // From fraction 0.5 on, the second join stays at interpolation(1).
                positions[3] = positions[4] = animator.interpolator.getInterpolation(Math.min(1.0f, fraction + 0.5f));
                positions[5] = 1.0f;
                // A new colour enters at the start once the colour index has moved on.
                if (animator.started && positions[3] < 1.0f) {
                    int[] colors = animator.segmentColors;
                    colors[2] = colors[1];
                    colors[1] = colors[0];
                    colors[0] = ColorUtils.compositeAlpha(animator.spec.indicatorColors[animator.state], animator.drawable.getAlpha());
                    // Clearing started means the three colours rotate at most once until something
                    // sets it again.
                    animator.started = false;
                }
                animator.drawable.invalidateSelf();
                return;
            }
            default: {
                LinearIndeterminateDrawable animator = (LinearIndeterminateDrawable) object;
                animator.progress = fraction;
                // Each end of the two lines moves along its own interpolator, LINE_END_DELAYS ms
                // into the 1800 ms cycle and for LINE_START_DELAYS ms.
                int playtime = (int) (fraction * 1800.0f);
                for (int i = 0; i < 4; i++) {
                    float end = BaseProgressDrawable.fractionInRange(playtime, LinearIndeterminateDrawable.LINE_END_DELAYS[i], LinearIndeterminateDrawable.LINE_START_DELAYS[i]);
                    // Clamped to 0..1 because an interpolator may overshoot that range.
                    animator.segmentPositions[i] = Math.max(0.0f, Math.min(1.0f, animator.interpolators[i].getInterpolation(end)));
                }
                animator.drawable.invalidateSelf();
                return;
            }
        }
    }
}
