/*
 * accept takes one value, either a result or an error that was not handled.
 */
package com.fenroto.android;

/**
 * Takes one value (a result, or an error nobody else handled).
 */
public interface ResultHandler {
    void accept(Object value);
}
