/*
 * Splits input lazily into IntSpan pieces. hasNext and next both compute the next piece on demand
 * through calcNext. nextState, nextSearchIndex and counter carry the position between calls. A
 * negative nextSearchIndex marks that the last piece, the tail after the final delimiter, has
 * already been produced.
 */
package com.fenroto.android;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks the ranges of a CharSequenceRange: the pieces of the input between delimiters found by
 * its match function, at most limit pieces when limit is positive.
 */
public final class RangeIterator implements Iterator {
    public final CharSequenceRange range;
    /** -1 not computed, 0 done, 1 next ready. */
    public int nextState = -1;
    public int currentStartIndex;
    public int nextSearchIndex;
    public IntSpan nextItem;
    public int counter;

    public RangeIterator(CharSequenceRange range) {
        this.range = range;
        int length = ((CharSequence) range.input).length();
        // Clamps start into the input: start -3 becomes 0, and start 50 on a length-10 input
        // becomes 10.
        this.currentStartIndex = Math.max(0, Math.min(range.start, length));
        this.nextSearchIndex = currentStartIndex;
    }

    /**
     * Computes one piece. The piece is either the text before the next match, or, once the limit
     * is reached or no match remains, everything from currentStartIndex to the end.
     */
    public final void calcNext() {
        CharSequence input = (CharSequence) range.input;
        if (nextSearchIndex < 0) {
            nextState = 0;
            nextItem = null;
            return;
        }
        // counter rises on every call, so with limit 2 the second call returns the whole
        // remainder. The length test catches a search index pushed past the end by a zero-length
        // match.
        if ((range.limit > 0 && ++counter >= range.limit) || nextSearchIndex > input.length()) {
            // The end is inclusive: for "a,b" with the last piece starting at 2 this is (2,2). A
            // start equal to the length gives an empty span such as (3,2).
            nextItem = new IntSpan(currentStartIndex, input.length() - 1, 1);
            nextSearchIndex = -1;
        } else {
            int[] match = ((MatchFunction) range.nextMatch).match(input, nextSearchIndex);
            if (match == null) {
                nextItem = new IntSpan(currentStartIndex, input.length() - 1, 1);
                nextSearchIndex = -1;
            } else {
                int index = match[0];
                int length = match[1];
                nextItem = BytesUtil.exclusiveRange(currentStartIndex, index);
                currentStartIndex = index + length;
                // After a zero-length match, the search moves one past it so the same position is
                // not matched forever. Trace for "a,b" split on commas: the first call matches at
                // 1, so the piece ends before 1 and the search goes to 2. The second call finds no
                // match and yields (2,2). The third call ends the iteration.
                nextSearchIndex = currentStartIndex + (length == 0 ? 1 : 0);
            }
        }
        nextState = 1;
    }

    @Override
    public final boolean hasNext() {
        // Calling hasNext repeatedly is harmless because a ready piece is kept until next consumes
        // it.
        if (nextState == -1) {
            calcNext();
        }
        return nextState == 1;
    }

    @Override
    public final Object next() {
        if (nextState == -1) {
            calcNext();
        }
        if (nextState == 0) {
            throw new NoSuchElementException();
        }
        IntSpan result = nextItem;
        nextItem = null;
        // Resetting to -1 makes the following hasNext or next compute a fresh piece.
        nextState = -1;
        return result;
    }
}
