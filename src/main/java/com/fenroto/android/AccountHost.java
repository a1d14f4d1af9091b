package com.fenroto.android;

/**
 * The account settings screen as its presenter sees it.
 */
public interface AccountHost extends ContextHolder {
}
