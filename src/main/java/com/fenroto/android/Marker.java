package com.fenroto.android;

/**
 * Interface that declares no methods.
 */
public interface Marker {
}
