/*
 * Single-method callback that a picture grid calls after its list changes.
 */
package com.fenroto.android;

/**
 * Told by a PhotoGridController when its pictures change.
 */
public interface PhotoGridListener {
    void onItemsChanged();
}
