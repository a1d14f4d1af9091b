/*
 * Marker interface with no methods; implementing it only tags a type.
 */
package com.fenroto.android;

public interface StraightLayoutTag {
}
