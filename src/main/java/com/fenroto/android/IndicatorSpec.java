/*
 * Holds the colour array that SpinnerAnimator cycles through by index on each repeat.
 */
package com.fenroto.android;

/**
 * How a progress indicator looks: the colours its segments cycle through.
 */
public class IndicatorSpec {
    public int[] indicatorColors;

    public IndicatorSpec(int[] indicatorColors) {
        this.indicatorColors = indicatorColors;
    }
}
