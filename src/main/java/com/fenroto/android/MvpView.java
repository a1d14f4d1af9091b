package com.fenroto.android;

/**
 * The older verification-code screen as its presenter sees it.
 */
public interface MvpView extends ContextHolder {
}
