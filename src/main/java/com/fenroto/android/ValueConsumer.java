package com.fenroto.android;

/**
 * Takes the values a stream hands on, one call each.
 */
public interface ValueConsumer {
    void accept(Object value);
}
