/*
 * Returning both an index and a length lets one match cover a delimiter longer than one character.
 */
package com.fenroto.android;

/**
 * Finds the next delimiter in the input at or after from: {index, length}, or null when there
 * is none.
 */
public interface MatchFunction {
    int[] match(CharSequence input, int from);
}
