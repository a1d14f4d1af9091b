/*
 * Adds no members to RefreshHeader and stands only as a distinct type.
 */
package com.fenroto.android;

public interface ExtendedCallback extends RefreshHeader {
}
