/*
 * Checked IOException that adds no message or cause.
 */
package com.fenroto.android;

import java.io.IOException;

public final class SimpleIOException extends IOException {
}
