/*
 * Marker type with no members; implementers gain only the type itself.
 */
package com.fenroto.android;

public interface Marker4 {
}
