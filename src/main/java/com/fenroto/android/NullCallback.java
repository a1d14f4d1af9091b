/*
 * Declares an empty final class with no fields or methods.
 */
package com.fenroto.android;

public final class NullCallback {
}
