package com.fenroto.android;

/**
 * Marks a source of named text records, such as a log store.
 */
public interface TextSource {
}
