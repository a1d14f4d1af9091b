/*
 * Declares an empty abstract class with no fields or methods to inherit.
 */
package com.fenroto.android;

public abstract class AbstractBase {
}
