package com.fenroto.android;

/** Listener of a LayoutBar, which decides by itself what a finger lifted on it means. */
public interface TouchUpListener {
}
