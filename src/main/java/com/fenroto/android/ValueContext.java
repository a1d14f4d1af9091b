package com.fenroto.android;

import java.io.IOException;

/**
 * Where a value encoder writes a single value (a text or a boolean); each call gives the context
 * back for chaining.
 */
public interface ValueContext {
    ValueContext addString(String value) throws IOException;

    ValueContext addBoolean(boolean value) throws IOException;
}
