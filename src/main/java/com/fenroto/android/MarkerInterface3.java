/*
 * Declares no members, so it only marks the types that implement it.
 */
package com.fenroto.android;

public interface MarkerInterface3 {
}
