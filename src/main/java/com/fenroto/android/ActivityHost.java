package com.fenroto.android;

/**
 * The single-field edit screen as its presenter sees it.
 */
public interface ActivityHost extends ContextHolder {
}
