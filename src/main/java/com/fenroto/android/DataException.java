/*
 * An unchecked Gson JsonParseException subtype whose constructors take a cause, a message, or
 * both, each passed straight to the superclass.
 */
package com.fenroto.android;

import com.google.gson.JsonParseException;

public final class DataException extends JsonParseException {
    private static final long serialVersionUID = 1;

    public DataException(Throwable cause) {
        super(cause);
    }

    public DataException(String message) {
        super(message);
    }

    public DataException(String message, Throwable cause) {
        super(message, cause);
    }
}
