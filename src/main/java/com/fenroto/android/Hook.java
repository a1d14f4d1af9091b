package com.fenroto.android;

/**
 * Something that wants to hear when a data task ends.
 */
public interface Hook {
}
