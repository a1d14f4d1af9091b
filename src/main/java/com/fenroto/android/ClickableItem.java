/*
 * Mutable holder for the entry's tap listener, set after construction.
 */
package com.fenroto.android;

/**
 * A tappable list entry; its listener is told when the entry is tapped (none: the tap does
 * nothing).
 */
public final class ClickableItem {
    public ItemListener listener;
}
