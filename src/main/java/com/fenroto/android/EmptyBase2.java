/*
 * Abstract class with no members, usable only as a supertype.
 */
package com.fenroto.android;

public abstract class EmptyBase2 {
}
