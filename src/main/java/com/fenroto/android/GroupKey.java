/*
 * Names six text styles: full, short and narrow, each with a form used within a sentence and a
 * standalone form.
 */
package com.fenroto.android;

/**
 * The style of a date-time text (full, short or narrow, in a sentence or standing alone).
 */
public enum GroupKey {
    FULL,
    FULL_STANDALONE,
    SHORT,
    SHORT_STANDALONE,
    NARROW,
    NARROW_STANDALONE
}
