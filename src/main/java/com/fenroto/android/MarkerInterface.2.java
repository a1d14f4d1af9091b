package com.fenroto.android;

/**
 * Marker interface with no methods.
 */
public interface MarkerInterface {
}
