/*
 * Normalises last at construction to the final value the progression actually reaches, so
 * iteration and isEmpty need no further arithmetic.
 */
package com.fenroto.android;

/**
 * Ints from first towards last (inclusive) by step; the last value actually reached is the
 * largest first + k * step not beyond last.
 */
public class IntProgression {
    public final int first;
    public final int last;
    public final int step;

    public IntProgression(int first, int last, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        this.first = first;
        // Example: from 1 to 9 with step 3, mod(9,3)=0 and mod(1,3)=1, and mod(-1,3)=2, so last
        // becomes 7; with step -3, going from 10 down to 2 gives last 4.
        this.last = step > 0 ? (first >= last ? last : last - mod(mod(last, step) - mod(first, step), step))
                : (first <= last ? last : last + mod(mod(first, -step) - mod(last, -step), -step));
        this.step = step;
    }

    public static int mod(int a, int b) {
        int m = a % b;
        // Keeps the result between 0 and b for a positive b: mod(-1, 3) is 2, not -1.
        return m >= 0 ? m : m + b;
    }

    public boolean isEmpty() {
        return step > 0 ? first > last : first < last;
    }

    @Override
    public String toString() {
        return step > 0 ? first + ".." + last + " step " + step : first + " downTo " + last + " step " + -step;
    }
}
