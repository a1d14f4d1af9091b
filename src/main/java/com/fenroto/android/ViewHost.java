package com.fenroto.android;

/**
 * The login screen as its presenter sees it.
 */
public interface ViewHost extends ContextHolder {
}
