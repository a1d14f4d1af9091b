/*
 * Abstract class with no members, usable only as a base type.
 */
package com.fenroto.android;

public abstract class EmptyBase {
}
