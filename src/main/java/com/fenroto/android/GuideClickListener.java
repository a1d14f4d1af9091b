/*
 * A single callback with no arguments, for a tap on guide content.
 */
package com.fenroto.android;

/** Told when the content of a first-use guide is tapped. */
public interface GuideClickListener {
    void onClick();
}
