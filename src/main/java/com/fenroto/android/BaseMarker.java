/*
 * Empty abstract class; it has no members and cannot be instantiated itself.
 */
package com.fenroto.android;

public abstract class BaseMarker {
}
