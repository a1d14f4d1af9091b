/*
 * Iterable range over a CharSequence from start up to limit, whose iteration is handed to a
 * RangeIterator built on this object and its MatchFunction.
 */
package com.fenroto.android;

import java.util.Iterator;

public final class CharSequenceRange implements ItemSequence {

    public Object input;
    public int start;
    public int limit;
    public Object nextMatch;

    public CharSequenceRange(CharSequence input, int start, int limit, MatchFunction nextMatch) {
        AppConfig.checkParameterNotNull(input, "input");
        this.input = input;
        this.start = start;
        this.limit = limit;
        this.nextMatch = nextMatch;
    }

    @Override
    public Iterator iterator() {
        return new RangeIterator(this);
    }

    /**
     * The no-argument constructor leaves input and nextMatch null and both bounds zero, skipping
     * the null check.
     */
    public CharSequenceRange() {
    }

}
