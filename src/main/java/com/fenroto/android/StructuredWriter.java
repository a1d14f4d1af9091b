/*
 * Writer for string and boolean values; each call returns a StructuredWriter, so calls can be
 * chained.
 */
package com.fenroto.android;

import java.io.IOException;

public interface StructuredWriter {
    StructuredWriter value(String str) throws IOException;

    StructuredWriter value(boolean value) throws IOException;
}
