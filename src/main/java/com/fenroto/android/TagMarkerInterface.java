/*
 * Has no members and acts purely as a marker type.
 */
package com.fenroto.android;

public interface TagMarkerInterface {
}
