/*
 * Carries an IOException as an unchecked exception. It keeps the cause both in the final ioCause
 * and in lastCause, which, unlike ioCause, can be reassigned.
 */
package com.fenroto.android;

import java.io.IOException;

public final class IoRuntimeException extends RuntimeException {
    public final IOException ioCause;
    public IOException lastCause;

    public IoRuntimeException(IOException cause) {
        super(cause);
        this.ioCause = cause;
        this.lastCause = cause;
    }
}
