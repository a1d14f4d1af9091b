package com.fenroto.android;

/**
 * Marks the helpers that show a dialog once a permission was granted.
 */
public interface Marker6 {
}
