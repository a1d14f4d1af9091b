/*
 * Declares an empty interface that adds no methods to the types implementing it.
 */
package com.fenroto.android;

public interface MarkerInterface {
}
