package com.fenroto.android;

/**
 * The verification-code screen as its presenter sees it.
 */
public interface ViewHolder2 extends ContextHolder {
}
