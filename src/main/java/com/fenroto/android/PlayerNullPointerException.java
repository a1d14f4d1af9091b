/*
 * A NullPointerException subtype with no members of its own.
 */
package com.fenroto.android;

public final class PlayerNullPointerException extends NullPointerException {
}
