/*
 * Declares an abstract class with no members.
 */
package com.fenroto.android;

public abstract class EmptyBase3
{
}
