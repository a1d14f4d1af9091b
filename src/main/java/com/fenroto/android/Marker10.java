/*
 * An empty interface with no methods, used only as a type tag.
 */
package com.fenroto.android;

public interface Marker10 {
}
