/*
 * Holds reusable count and error arrays for subclasses. Static helpers total a count array, adjust
 * the count whose error is smallest or largest, and test whether four counts have acceptable
 * proportions.
 */
package com.fenroto.android;

public abstract class BarCounterReader extends RowReaderBase
{
    public final int[] counts4 = new int[4];
    public final int[] counts8 = new int[8];

    public final float[] errors4 = new float[4];
    public final float[] evenErrors4 = new float[4];

    /**
     * Each holds half the length of counts8, which is four entries.
     */
    public final int[] evenCounts = new int[this.counts8.length / 2];
    public final int[] oddCounts = new int[this.counts8.length / 2];

    public static int sum(final int[] array) {
        int s = 0;
        final int length = array.length;
        int i = 0;
        while (i < length) {
            s += array[i];
            ++i;
        }
        return s;
    }

    /**
     * errorArray is read only up to matchArray.length, so it must be at least that long. On ties
     * the first index wins because the test is strict.
     */
    public static void decrementMinError(final int[] matchArray, final float[] errorArray) {
        int minIndex = 0;
        float minError = errorArray[0];
        int i = 1;
        while (i < matchArray.length) {
            if (errorArray[i] < minError) {
                minError = errorArray[i];
                minIndex = i;
            }
            ++i;
        }
        --matchArray[minIndex];
    }

    /**
     * Same scan as decrementMinError but for the largest error, again keeping the earliest index
     * on ties.
     */
    public static void incrementMaxError(final int[] matchArray, final float[] errorArray) {
        int maxIndex = 0;
        float maxError = errorArray[0];
        int i = 1;
        while (i < matchArray.length) {
            if (errorArray[i] > maxError) {
                maxError = errorArray[i];
                maxIndex = i;
            }
            ++i;
        }
        ++matchArray[maxIndex];
    }

    /**
     * Needs at least four entries. Example {4, 4, 1, 1}: the first two make 8 of 10, a ratio of
     * 0.8 inside the range, and max 4 is under 10 times min 1, so it returns true.
     */
    public static boolean isValidRatio(final int[] array) {
        final int leftSum = array[0] + array[1];
        final float ratio = leftSum / (float) (leftSum + (array[2] + array[3]));
        if (ratio < 0.7916667f || ratio > 0.89285713f) {
            return false;
        }
        int minValue = Integer.MAX_VALUE;
        int maxValue = Integer.MIN_VALUE;
        for (final int value : array) {
            if (value > maxValue) {
                maxValue = value;
            }
            if (value < minValue) {
                minValue = value;
            }
        }
        return maxValue < 10 * minValue;
    }
}
