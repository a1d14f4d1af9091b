/*
 * Interface with no members; implementing it adds no methods to a type.
 */
package com.fenroto.android;

public interface EmptyMarker {}
